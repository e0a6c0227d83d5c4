// Stand-in for NeoForge's container screen events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.bus.api.Event;

public class ContainerScreenEvent {
    public static class Render {
        /**
         * Extends Event directly and has no mouse coordinates, unlike NeoForge, where it extends
         * ContainerScreenEvent.Render.
         */
        public static class Background extends Event {
            private final AbstractContainerScreen<?> containerScreen;
            private final GuiGraphics guiGraphics;

            public Background(AbstractContainerScreen<?> containerScreen, GuiGraphics guiGraphics) {
                this.containerScreen = containerScreen;
                this.guiGraphics = guiGraphics;
            }

            public AbstractContainerScreen<?> getContainerScreen() {
                return containerScreen;
            }

            public GuiGraphics getGuiGraphics() {
                return guiGraphics;
            }
        }
    }
}
