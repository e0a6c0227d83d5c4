// Stand-in for Minecraft's buffer sources.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return new VertexConsumer() {
            };
        }

        /**
         * Empty here, whereas Minecraft's endBatch draws the buffered vertices.
         */
        public void endBatch(RenderType renderType) {
        }
    }
}
