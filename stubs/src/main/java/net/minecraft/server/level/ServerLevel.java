// Stand-in for Minecraft's server level: ticks its block entities and sends updates to the client's copy.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** The copy of this level on the client that watches it. */
    public ClientLevel client;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    /** As in the game, the server loads a chunk to look into it. */
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        loadedChunks.add(chunkKey(pos));
        return super.getBlockEntity(pos);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (client != null && blockEntity != null) {
            client.receive(blockEntity);
        }
    }

    public void tick() {
        List.copyOf(blockEntities.values()).forEach(BlockEntity::tick);
    }
}
