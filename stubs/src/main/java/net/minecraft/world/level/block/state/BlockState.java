// Stand-in for Minecraft's block state: only whether the block is powered.
package net.minecraft.world.level.block.state;

public record BlockState(boolean powered) {
    public static final BlockState AIR = new BlockState(false);
}
