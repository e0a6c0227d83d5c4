package com.torrilin.mobmasherrange.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A button of the range panel in one of its two sizes.
 */
public class MasherAreaButton extends Button {

    public MasherAreaButton(int x, int y, Size size, Component message, OnPress onPress) {
        super(x, y, size.width, size.height, message, onPress, DEFAULT_NARRATION);
    }

    /**
     * SMALL is a +/- button beside a number box; LARGE is the Show Area button.
     */
    public enum Size {
        SMALL(16, 16),
        LARGE(68, 16);

        private final int width;
        private final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
