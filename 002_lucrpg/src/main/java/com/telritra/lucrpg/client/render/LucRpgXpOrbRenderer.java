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

public class LucRpgXpOrbRenderer extends EntityRenderer<ExperienceOrb> {
    private static final ResourceLocation VANILLA_TEX = new ResourceLocation("textures/entity/experience_orb.png");
    private final ExperienceOrbRenderer vanilla;

    public LucRpgXpOrbRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.vanilla = new ExperienceOrbRenderer(ctx);
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(ExperienceOrb orb, float entityYaw, float partialTicks, PoseStack ps,
                         MultiBufferSource buffer, int packedLight) {
        if (!RpgOrbUtil.isRpgOrb(orb)) {
            this.vanilla.m_7392_(orb, entityYaw, partialTicks, ps, buffer, packedLight);
            return;
        }

        int rpgXp = RpgOrbUtil.rpgXpFromOrbValue(orb.m_20801_());
        ResourceLocation tex = RpgOrbUtil.textureForRpgXp(rpgXp);

        ps.m_85836_();
        float age = orb.f_19797_ + partialTicks;
        float bob = Mth.m_14031_(age / 10.0f) * 0.1f + 0.1f;
        ps.m_252880_(0.0f, bob, 0.0f);

        ps.m_252781_(this.f_114476_.m_253208_());
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0f));

        float scale = 0.35f;
        ps.m_85841_(scale, scale, scale);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(tex));
        PoseStack.Pose pose = ps.m_85850_();
        Matrix4f mat = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        int fullBright = 0x00F000F0;
        vertex(vc, mat, normal, -0.5f, -0.5f, 0.0f, 0.0f, 1.0f, fullBright);
        vertex(vc, mat, normal,  0.5f, -0.5f, 0.0f, 1.0f, 1.0f, fullBright);
        vertex(vc, mat, normal,  0.5f,  0.5f, 0.0f, 1.0f, 0.0f, fullBright);
        vertex(vc, mat, normal, -0.5f,  0.5f, 0.0f, 0.0f, 0.0f, fullBright);

        ps.m_85849_();
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat, Matrix3f normal,
                                float x, float y, float z, float u, float v, int packedLight) {
        vc.m_252986_(mat, x, y, z)
          .m_85950_(1f, 1f, 1f, 1f)
          .m_7421_(u, v)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(packedLight)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f)
          .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ExperienceOrb orb) {
        if (RpgOrbUtil.isRpgOrb(orb)) {
            int rpgXp = RpgOrbUtil.rpgXpFromOrbValue(orb.m_20801_());
            return RpgOrbUtil.textureForRpgXp(rpgXp);
        }
        return VANILLA_TEX;
    }
}
