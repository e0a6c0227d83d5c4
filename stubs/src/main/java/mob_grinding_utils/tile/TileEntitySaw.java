// Stand-in for the host mod's Mob Masher block entity: while powered, each server tick mashes the living entities in its box.
package mob_grinding_utils.tile;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TileEntitySaw extends BlockEntity {
    public TileEntitySaw(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Minecraft's BlockEntity declares no tick method; the game ticks block entities through a
     * BlockEntityTicker.
     */
    @Override
    public void tick() {
        if (getBlockState().powered()) {
            activateBlock();
        }
    }

    protected void activateBlock() {
        BlockPos pos = getBlockPos();
        AABB area = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1)
                .inflate(0.0625D, 0.0625D, 0.0625D);
        for (LivingEntity entity : level.entities) {
            if (area.contains(entity.position())) {
                entity.kill();
            }
        }
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }
}
