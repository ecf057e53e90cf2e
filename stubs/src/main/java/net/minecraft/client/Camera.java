// Stand-in for net.minecraft.client.Camera (Minecraft 1.20.1): position and rotation of the viewer.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private final Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
