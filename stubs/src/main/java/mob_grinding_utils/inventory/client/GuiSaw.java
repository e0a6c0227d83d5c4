// Stand-in for the host mod's Mob Masher screen; its art is missing, so it draws a blank placeholder.
package mob_grinding_utils.inventory.client;

import mob_grinding_utils.inventory.server.ContainerSaw;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;

public class GuiSaw extends AbstractContainerScreen<ContainerSaw> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("mob_grinding_utils", "textures/gui/saw_gui.png");

    public GuiSaw(ContainerSaw menu) {
        super(menu);
        imageHeight = 132;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
