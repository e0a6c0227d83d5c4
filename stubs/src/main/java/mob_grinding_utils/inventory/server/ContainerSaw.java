// Stand-in for the host mod's Mob Masher menu.
package mob_grinding_utils.inventory.server;

import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class ContainerSaw extends AbstractContainerMenu {
    public final TileEntitySaw saw;

    public ContainerSaw(TileEntitySaw saw) {
        this.saw = saw;
    }
}
