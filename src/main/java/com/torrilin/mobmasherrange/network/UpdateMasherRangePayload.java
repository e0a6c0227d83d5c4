/*
 * Carries a masher's block position with its three box sizes and three offsets from client to
 * server, where handle applies them to the saw block entity. The codec writes the position
 * followed by the six ints and reads them back in the same order. handle drops the request unless
 * it came from a server player, the chunk is loaded, the player is within reach and the block
 * there is a saw carrying the mixin's fields; then it sets all six values, marks the saw changed
 * and issues a block update.
 */
package com.torrilin.mobmasherrange.network;

import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_RANGE;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_RANGE;

import com.torrilin.mobmasherrange.MasherRangeAccess;
import com.torrilin.mobmasherrange.MobMasherRange;

import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UpdateMasherRangePayload(
        BlockPos pos,
        int rangeX,
        int rangeY,
        int rangeZ,
        int offsetX,
        int offsetY,
        int offsetZ
) implements CustomPacketPayload {
    public static final Type<UpdateMasherRangePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(MobMasherRange.MODID, "update_masher_range")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateMasherRangePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // Write order must match the reader below field for field; swapping two lines
                // would silently exchange values between axes.
                buf.writeBlockPos(payload.pos);
                buf.writeInt(payload.rangeX);
                buf.writeInt(payload.rangeY);
                buf.writeInt(payload.rangeZ);
                buf.writeInt(payload.offsetX);
                buf.writeInt(payload.offsetY);
                buf.writeInt(payload.offsetZ);
            },
            buf -> new UpdateMasherRangePayload(
                    buf.readBlockPos(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(UpdateMasherRangePayload payload, IPayloadContext context) {
        // Anything other than a ServerPlayer returns without effect.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }

        ServerLevel level = player.serverLevel();
        // Positions in unloaded chunks are rejected before any block entity lookup.
        if (!level.hasChunkAt(payload.pos())) {
            return;
        }

        // Only accept updates from players within 8 blocks of the masher.
        if (player.distanceToSqr(Vec3.atCenterOf(payload.pos())) > 64.0D) {
            return;
        }

        if (!(level.getBlockEntity(payload.pos()) instanceof TileEntitySaw saw)) {
            return;
        }

        // TileEntitySaw does not declare MasherRangeAccess in its source; the mixin adds it, so
        // this pattern is how the handler reaches the added setters.
        if (!(saw instanceof MasherRangeAccess range)) {
            return;
        }

        // The setters clamp to these same limits again.
        range.mobMasherRange$setRangeX(Mth.clamp(payload.rangeX(), MIN_RANGE, MAX_RANGE));
        range.mobMasherRange$setRangeY(Mth.clamp(payload.rangeY(), MIN_RANGE, MAX_RANGE));
        range.mobMasherRange$setRangeZ(Mth.clamp(payload.rangeZ(), MIN_RANGE, MAX_RANGE));
        range.mobMasherRange$setOffsetX(Mth.clamp(payload.offsetX(), MIN_OFFSET, MAX_OFFSET));
        range.mobMasherRange$setOffsetY(Mth.clamp(payload.offsetY(), MIN_OFFSET, MAX_OFFSET));
        range.mobMasherRange$setOffsetZ(Mth.clamp(payload.offsetZ(), MIN_OFFSET, MAX_OFFSET));
        // Marks the saw dirty so the new values are written through the injected saveAdditional
        // when it is next saved.
        saw.setChanged();
        BlockState state = level.getBlockState(payload.pos());
        // Old and new state are the same because only block-entity data changed; flag 3 combines
        // neighbor updates (1) and client updates (2).
        level.sendBlockUpdated(payload.pos(), state, state, 3);
    }
}
