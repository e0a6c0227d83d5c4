// Stand-in for Minecraft's font: an AWT font of the game's 8 px size.
package net.minecraft.client.gui;

public class Font {
    public final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
}
