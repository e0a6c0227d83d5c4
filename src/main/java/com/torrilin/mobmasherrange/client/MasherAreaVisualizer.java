/*
 * Keeps a client-side set of range outlines keyed by dimension and saw position, and draws each
 * one every frame as a yellow line box. toggle adds or removes an outline, while update only
 * replaces the values of one already shown. An outline stays after its screen closes. It is
 * dropped when the block there is no longer a saw, or on logout.
 */
package com.torrilin.mobmasherrange.client;

import com.torrilin.mobmasherrange.MobMasherRange;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = MobMasherRange.MODID, value = Dist.CLIENT)
public final class MasherAreaVisualizer {

    /**
     * Entries last beyond any screen; only removal in renderAreas, toggle and onLogout takes them
     * out.
     */
    private static final Map<AreaKey, AreaData> VISIBLE_AREAS = new HashMap<>();

    private MasherAreaVisualizer() {
    }

    /**
     * Returns false while no level is loaded.
     */
    public static boolean isShowing(BlockPos pos) {
        AreaKey key = getCurrentKey(pos);
        return key != null && VISIBLE_AREAS.containsKey(key);
    }

    public static void toggle(
            BlockPos pos,
            int rangeX,
            int rangeY,
            int rangeZ,
            int offsetX,
            int offsetY,
            int offsetZ
    ) {
        AreaKey key = getCurrentKey(pos);
        if (key == null) {
            return;
        }

        // Hiding ignores the values passed in; showing stores them.
        if (VISIBLE_AREAS.containsKey(key)) {
            VISIBLE_AREAS.remove(key);
            return;
        }

        VISIBLE_AREAS.put(key, new AreaData(rangeX, rangeY, rangeZ, offsetX, offsetY, offsetZ));
    }

    public static void update(
            BlockPos pos,
            int rangeX,
            int rangeY,
            int rangeZ,
            int offsetX,
            int offsetY,
            int offsetZ
    ) {
        AreaKey key = getCurrentKey(pos);
        // When the outline is hidden nothing is stored, so adjusting values never makes an outline
        // appear.
        if (key == null || !VISIBLE_AREAS.containsKey(key)) {
            return;
        }

        VISIBLE_AREAS.put(key, new AreaData(rangeX, rangeY, rangeZ, offsetX, offsetY, offsetZ));
    }

    private static AreaKey getCurrentKey(BlockPos pos) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return null;
        }

        // immutable() keeps a mutable BlockPos passed in from changing the key after it is stored.
        return new AreaKey(minecraft.level.dimension(), pos.immutable());
    }

    @SubscribeEvent
    public static void renderAreas(final RenderLevelStageEvent event) {
        // Drawing at this single stage means each area is drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        if (VISIBLE_AREAS.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();

        if (minecraft.level == null) {
            return;
        }

        ResourceKey<Level> currentDimension = minecraft.level.dimension();
        Vec3 cameraPos = event.getCamera().getPosition();

        PoseStack poseStack = event.getPoseStack();

        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());

        poseStack.pushPose();
        // Moving the pose by minus the camera position lets the boxes below use plain world
        // coordinates.
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);

        Iterator<Map.Entry<AreaKey, AreaData>> iterator = VISIBLE_AREAS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<AreaKey, AreaData> entry = iterator.next();
            AreaKey key = entry.getKey();
            AreaData data = entry.getValue();

            if (!key.dimension().equals(currentDimension)) {
                continue;
            }

            BlockPos masherPos = key.pos();

            // For an unloaded chunk the entry is skipped but kept, so the outline returns when the
            // chunk loads.
            if (!minecraft.level.hasChunkAt(masherPos)) {
                continue;
            }

            // The entry is dropped once its block is no longer a saw, for example after it is
            // broken.
            if (!(minecraft.level.getBlockEntity(masherPos) instanceof TileEntitySaw)) {
                iterator.remove();
                continue;
            }

            // The box is centred on the saw block plus the offset. A saw at x = 10 with offsetX 2
            // gives centerX 12.5; rangeX 3 gives halfX 1.5, so the box spans x 11 to 14 and covers
            // three whole blocks. An even range such as 4 spans 10.5 to 14.5, which ends halfway
            // through blocks.
            double centerX = masherPos.getX() + 0.5D + data.offsetX();
            double centerY = masherPos.getY() + 0.5D + data.offsetY();
            double centerZ = masherPos.getZ() + 0.5D + data.offsetZ();

            double halfX = data.rangeX() / 2.0D;
            double halfY = data.rangeY() / 2.0D;
            double halfZ = data.rangeZ() / 2.0D;

            // Growing the box by 1/16 keeps the lines just outside the block faces so they stay
            // visible.
            AABB area = new AABB(
                    centerX - halfX,
                    centerY - halfY,
                    centerZ - halfZ,
                    centerX + halfX,
                    centerY + halfY,
                    centerZ + halfZ
            ).inflate(0.0625D);

            // The colour arguments are opaque yellow in RGBA.
            LevelRenderer.renderLineBox(
                    poseStack,
                    lines,
                    area,
                    1.0F,
                    1.0F,
                    0.0F,
                    1.0F
            );
        }

        poseStack.popPose();
        // Flushes the line buffer after the pose is restored, so the boxes are drawn within this
        // stage.
        buffers.endBatch(RenderType.lines());
    }

    @SubscribeEvent
    public static void onLogout(final ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing here keeps outlines from one world or server from carrying over into the next.
        VISIBLE_AREAS.clear();
    }

    /**
     * The dimension is part of the key, so equal coordinates in different dimensions stay separate
     * entries.
     */
    private record AreaKey(ResourceKey<Level> dimension, BlockPos pos) {
    }

    private record AreaData(
            int rangeX,
            int rangeY,
            int rangeZ,
            int offsetX,
            int offsetY,
            int offsetZ
    ) {
    }
}
