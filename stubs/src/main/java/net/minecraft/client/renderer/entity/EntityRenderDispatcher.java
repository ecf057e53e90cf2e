// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (Minecraft 1.20.1): renderers per entity type, camera orientation.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Camera camera;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Host hook: a dispatcher for the given camera, with vanilla's experience orb renderer. */
    public EntityRenderDispatcher(Camera camera) {
        this.camera = camera;
        renderers.put(EntityType.EXPERIENCE_ORB, new ExperienceOrbRenderer(new EntityRendererProvider.Context(this)));
    }

    public Quaternionf m_253208_() {
        return camera.rotation();
    }

    /** Host hook: builds a renderer from each provider (as registered through EntityRenderersEvent.RegisterRenderers), replacing vanilla's for that type. */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        providers.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
    }

    /** Host hook: the renderer for the entity's type (null if none). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** Host hook: renders the entity at its position relative to the camera, full bright, into a fresh buffer source that is returned for reading. */
    public MultiBufferSource.BufferSource render(Entity entity, float partialTicks) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        Vec3 cam = camera.m_90583_();
        poseStack.m_85837_(entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_);
        getRenderer(entity).m_7392_(entity, entity.m_146908_(), partialTicks, poseStack, buffers, 15728880);
        return buffers;
    }
}
