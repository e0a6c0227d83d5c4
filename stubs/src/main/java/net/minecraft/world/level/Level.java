// Stand-in for Minecraft's level: block entities, living entities and the loaded chunks.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<LivingEntity> entities = new ArrayList<>();
    public final Set<Long> loadedChunks = new HashSet<>();
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public static long chunkKey(BlockPos pos) {
        return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return loadedChunks.contains(chunkKey(pos));
    }

    /** Nothing is found in a chunk that is not loaded. */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return hasChunkAt(pos) ? blockEntities.get(pos) : null;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockEntity blockEntity = getBlockEntity(pos);
        // Only block entities carry a state here, so any position without one reads as AIR,
        // whereas in Minecraft every block has its own state.
        return blockEntity == null ? BlockState.AIR : blockEntity.getBlockState();
    }

    /** Places the block entity, loading its chunk. */
    public void setBlockEntity(BlockEntity blockEntity) {
        loadedChunks.add(chunkKey(blockEntity.getBlockPos()));
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
}
