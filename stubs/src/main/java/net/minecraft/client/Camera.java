// Stand-in for net.minecraft.client.Camera (Minecraft 1.20.1): position and rotation of the viewer.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 m_90583_() {
        return position;
    }

    /** Host hook: moves the camera. */
    public void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Host hook: turns the camera to yaw/pitch in degrees, as vanilla's setRotation does. */
    public void setRotation(float yRot, float xRot) {
        rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0f);
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
