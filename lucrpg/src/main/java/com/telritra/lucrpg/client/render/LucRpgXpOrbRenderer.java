/*
 * Draws experience orbs that RpgOrbUtil classifies as RPG orbs as one camera-facing textured quad,
 * with the texture picked from the orb's RPG XP value. Every other orb goes to a wrapped vanilla
 * ExperienceOrbRenderer. m_7392_ and m_5478_ apply the same classification, so the texture that is
 * drawn and the texture reported for the orb agree.
 */
package com.telritra.lucrpg.client.render;

import com.telritra.lucrpg.util.RpgOrbUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ExperienceOrbRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ExperienceOrb;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Render RPG XP orbs as textured quads + vanilla fallback.
 */
public class LucRpgXpOrbRenderer extends EntityRenderer<ExperienceOrb> {

    // vanilla orb texture for fallback
    private static final ResourceLocation VANILLA_TEX =
        new ResourceLocation("textures/entity/experience_orb.png");

    /**
     * Built from the same context in the constructor and used only for orbs that fail the RPG
     * check.
     */
    private final ExperienceOrbRenderer vanilla;

    public LucRpgXpOrbRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.vanilla = new ExperienceOrbRenderer(ctx);
        // shadow radius
        this.f_114477_ = 0.15f;
    }

    @Override
    public void m_7392_(ExperienceOrb orb,
                        float entityYaw,
                        float partialTicks,
                        PoseStack poseStack,
                        MultiBufferSource buffer,
                        int packedLight) {

        if (!RpgOrbUtil.looksLikeRpgOrb(orb)) {
            vanilla.m_7392_(orb, entityYaw, partialTicks, poseStack, buffer, packedLight);
            return;
        }

        int rpgXp = RpgOrbUtil.rpgXpFromOrbValue(orb.m_20801_());
        ResourceLocation tex = RpgOrbUtil.textureForRpgXp(rpgXp);

        poseStack.m_85836_();

        // simple floating animation
        float age = orb.f_19797_ + partialTicks;
        // Age includes partialTicks, so the bob moves smoothly between ticks. Dividing by 10 sets
        // its rate, and the 0.1 factor and 0.1 offset set its size and lift.
        float bob =
            Mth.m_14031_(age / 10.0f) * 0.1f + 0.1f;
        poseStack.m_252880_(0.0f, bob, 0.0f);

        // face camera
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));

        // tiny quad (like vanilla XP orb)
        float scale = 0.35f;
        // The quad spans -0.5 to 0.5, so a scale of 0.35 makes the sprite 0.35 blocks wide.
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer =
            buffer.m_6299_(RenderType.m_110458_(tex));
        // The matrices are read after the translate, the rotations and the scale, so all of those
        // are baked into every vertex. Reading them earlier would draw an unscaled, unrotated
        // quad.
        PoseStack.Pose last = poseStack.m_85850_();
        Matrix4f matrix = last.m_252922_();
        Matrix3f normal = last.m_252943_();

        int fullBright = 15728880;

        // Corners go bottom-left, bottom-right, top-right, top-left and cover the full 0..1
        // texture. v is 1 at the bottom edge because texture v runs downward, which keeps the
        // image upright.
        vertex(vertexConsumer, matrix, normal, -0.5f, -0.5f, 0.0f, 0.0f, 1.0f, fullBright);
        vertex(vertexConsumer, matrix, normal, 0.5f, -0.5f, 0.0f, 1.0f, 1.0f, fullBright);
        vertex(vertexConsumer, matrix, normal, 0.5f, 0.5f, 0.0f, 1.0f, 0.0f, fullBright);
        vertex(vertexConsumer, matrix, normal, -0.5f, 0.5f, 0.0f, 0.0f, 0.0f, fullBright);

        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer vc,
                               Matrix4f matrix,
                               Matrix3f normal,
                               float x,
                               float y,
                               float z,
                               float u,
                               float v,
                               int packedLight) {
        // Only position, texture coordinate and light differ between the four calls. The 1.0f
        // arguments and the 0,1,0 normal are the same for every corner.
        vc.m_252986_(matrix, x, y, z)
            .m_85950_(1.0f, 1.0f, 1.0f, 1.0f)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(packedLight)
            .m_252939_(normal, 0.0f, 1.0f, 0.0f)
            .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ExperienceOrb orb) {
        if (RpgOrbUtil.looksLikeRpgOrb(orb)) {
            int rpgXp = RpgOrbUtil.rpgXpFromOrbValue(orb.m_20801_());
            return RpgOrbUtil.textureForRpgXp(rpgXp);
        }
        // Orbs that fail the RPG check report the fixed vanilla orb texture.
        return VANILLA_TEX;
    }
}
