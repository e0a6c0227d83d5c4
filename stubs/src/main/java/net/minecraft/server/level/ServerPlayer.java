// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /**
     * Fixed here, unlike the game's, which changes with dimension.
     */
    private final ServerLevel level;

    public ServerPlayer(String name, Vec3 position, ServerLevel level) {
        super(name, position);
        this.level = level;
    }

    public ServerLevel serverLevel() {
        return level;
    }
}
