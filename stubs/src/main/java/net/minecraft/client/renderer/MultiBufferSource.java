// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.20.1): hands out a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** The immediate buffer source; the stand-in keeps one counting buffer per render type asked for. */
    class BufferSource implements MultiBufferSource {
        /** Host hook: the render types asked for, in order, with the vertices ended into each. */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** endBatch: draws the pending buffers; nothing is drawn here, so the buffers stay readable. */
        public void m_109911_() {
        }
    }
}
