// Stand-in for Minecraft's GUI drawing: paints into a BufferedImage at GUI scale 2.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public static final int SCALE = 2;
    /** Art that is not here is drawn as this blank placeholder. */
    public static final int PLACEHOLDER = 0xFF373737;

    public final BufferedImage image;
    /** Every string drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(SCALE, SCALE);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        fill(x, y, x + width, y + height, PLACEHOLDER);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // As the game's font does, a colour without an alpha byte is opaque.
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        texts.add(text);
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + width(font, text);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - width(font, text) / 2, y, color, true);
    }

    private int width(Font font, String text) {
        return graphics.getFontMetrics(font.awtFont).stringWidth(text);
    }
}
