// Stand-in for Minecraft's level renderer: records the line boxes a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static final List<LineBox> LINE_BOXES = new ArrayList<>();

    /**
     * The consumer is ignored; Minecraft draws the lines into it instead of keeping a list.
     */
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        double[] t = poseStack.last();
        AABB moved = new AABB(box.minX + t[0], box.minY + t[1], box.minZ + t[2], box.maxX + t[0], box.maxY + t[1], box.maxZ + t[2]);
        LINE_BOXES.add(new LineBox(moved, red, green, blue, alpha));
    }

    public record LineBox(AABB box, float red, float green, float blue, float alpha) {
    }
}
