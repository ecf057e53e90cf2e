// Stand-in for net.minecraft.client.renderer.entity.ExperienceOrbRenderer (Minecraft 1.20.1): vanilla's orb quad, written into a counting buffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ExperienceOrb;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Unlike vanilla, this stub has no getBlockLightLevel override that raises the orb's block light
 * by 7, capped at 15.
 */
public class ExperienceOrbRenderer extends EntityRenderer<ExperienceOrb> {
    private static final ResourceLocation EXPERIENCE_ORB_LOCATION = new ResourceLocation("textures/entity/experience_orb.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110467_(EXPERIENCE_ORB_LOCATION);
    private static final int[] ICON_THRESHOLDS = {3, 7, 17, 37, 73, 149, 307, 617, 1237, 2477};

    public ExperienceOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.15f;
    }

    @Override
    public void m_7392_(ExperienceOrb orb, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        int icon = 0;
        while (icon < ICON_THRESHOLDS.length && orb.m_20801_() >= ICON_THRESHOLDS[icon]) icon++;
        float u0 = (icon % 4 * 16) / 64f, u1 = (icon % 4 * 16 + 16) / 64f;
        float v0 = (icon / 4 * 16) / 64f, v1 = (icon / 4 * 16 + 16) / 64f;
        float phase = (orb.f_19797_ + partialTicks) / 2f;
        // This uses Math.sin, while vanilla uses the table-based Mth.sin, so the red and blue tint
        // can differ slightly from the game's.
        int red = (int) ((Math.sin(phase) + 1) * 0.5 * 255);
        int blue = (int) ((Math.sin(phase + 4.1887903f) + 1) * 0.1 * 255);
        poseStack.m_252880_(0f, 0.1f, 0f);
        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
        poseStack.m_85841_(0.3f, 0.3f, 0.3f);
        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        vertex(consumer, matrix, normal, -0.5f, -0.25f, red, blue, u0, v1, packedLight);
        vertex(consumer, matrix, normal, 0.5f, -0.25f, red, blue, u1, v1, packedLight);
        vertex(consumer, matrix, normal, 0.5f, 0.75f, red, blue, u1, v0, packedLight);
        vertex(consumer, matrix, normal, -0.5f, 0.75f, red, blue, u0, v0, packedLight);
        poseStack.m_85849_();
        super.m_7392_(orb, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, float x, float y, int red, int blue, float u, float v, int light) {
        consumer.m_252986_(matrix, x, y, 0f).m_85950_(red / 255f, 1f, blue / 255f, 128 / 255f).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0f, 1f, 0f).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ExperienceOrb orb) {
        return EXPERIENCE_ORB_LOCATION;
    }
}
