// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft 1.20.1): the chained vertex writer the orb renderer feeds.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int overlay);

    VertexConsumer m_85969_(int packedLight);

    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();
}
