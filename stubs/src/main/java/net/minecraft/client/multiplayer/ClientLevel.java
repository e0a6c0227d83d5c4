// Stand-in for the client's copy of a level: made from the server's when the player joins.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server.dimension());
        loadedChunks.addAll(server.loadedChunks);
        server.client = this;
        server.blockEntities.values().forEach(this::receive);
    }

    /** Takes a server block entity's data into this level's copy of it, made when missing. */
    public void receive(BlockEntity from) {
        BlockEntity copy = blockEntities.get(from.getBlockPos());
        if (copy == null) {
            try {
                copy = from.getClass().getConstructor(BlockPos.class, BlockState.class).newInstance(from.getBlockPos(), from.getBlockState());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            setBlockEntity(copy);
        }
        copy.loadWithComponents(from.saveWithoutMetadata(null), null);
    }
}
