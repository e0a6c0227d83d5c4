/*
 * Adds a side panel to the saw's container screen, with minus and plus buttons for the range and
 * offset of each axis and a button that shows or hides the area. When the screen initializes, the
 * saw's current values are copied into a MasherControls entry keyed by the screen. The background
 * and post-render handlers draw the panel only for screens that have an entry. Each click clamps
 * the changed value, writes all six values back to the client-side saw, sends them to the server
 * and refreshes the outline if one is shown. Closing the screen drops its entry.
 */
package com.torrilin.mobmasherrange.client;

import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_RANGE;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_RANGE;

import com.torrilin.mobmasherrange.MasherRangeAccess;
import com.torrilin.mobmasherrange.MobMasherRange;
import com.torrilin.mobmasherrange.network.UpdateMasherRangePayload;

import java.util.Map;
import java.util.WeakHashMap;

import mob_grinding_utils.inventory.client.GuiSaw;
import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = MobMasherRange.MODID, value = Dist.CLIENT)
public final class ClientScreenEvents {

    /**
     * drawNumberBox copies a fixed region of this texture, which belongs to the other mod's hopper
     * GUI, for each value box.
     */
    private static final ResourceLocation HOPPER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("mob_grinding_utils", "textures/gui/absorption_hopper_gui.png");

    /**
     * PANEL_WIDTH is two columns of COLUMN_WIDTH: the left column holds ranges and the right one
     * offsets. PANEL_OVERLAP starts the panel 3 px inside the saw GUI's right edge.
     */
    private static final int PANEL_WIDTH = 160;
    private static final int PANEL_HEIGHT = 132;
    private static final int PANEL_OVERLAP = 3;
    private static final int COLUMN_WIDTH = 80;

    /**
     * Opaque ARGB colours for the bevelled border that drawPanel paints.
     */
    private static final int GUI_BACKGROUND = 0xFFC6C6C6;
    private static final int GUI_OUTER_DARK = 0xFF373737;
    private static final int GUI_INNER_DARK = 0xFF555555;
    private static final int GUI_HIGHLIGHT = 0xFFFFFFFF;

    /**
     * Keyed weakly by screen, so an entry can never keep a discarded screen alive. Whether a
     * screen has an entry is what decides if the other handlers draw anything for it.
     */
    private static final Map<GuiSaw, MasherControls> CONTROLS = new WeakHashMap<>();

    private ClientScreenEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(final ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof GuiSaw guiSaw)) {
            return;
        }

        TileEntitySaw saw = guiSaw.getMenu().saw;
        // If the saw does not expose the range accessors, no entry is stored, and the screen stays
        // as the saw mod draws it.
        if (!(saw instanceof MasherRangeAccess range)) {
            return;
        }

        // Re-center the screen so the saw GUI and the side panel fit together
        int combinedWidth = guiSaw.getXSize() + PANEL_WIDTH - PANEL_OVERLAP;
        // This centres the saw GUI and the panel together. Example: width 480 and xSize 176 give a
        // combinedWidth of 176 + 160 - 3 = 333, so leftPos = (480 - 333) / 2 = 73, rounded down by
        // integer division. panelX below reads getGuiLeft after this change, so the panel follows
        // the shifted GUI.
        guiSaw.leftPos = (guiSaw.width - combinedWidth) / 2;

        // The saw's values are read once, here. After this the panel shows only this copy, which
        // the buttons change.
        MasherControls controls = new MasherControls(
                saw,
                range.mobMasherRange$getRangeX(),
                range.mobMasherRange$getRangeY(),
                range.mobMasherRange$getRangeZ(),
                range.mobMasherRange$getOffsetX(),
                range.mobMasherRange$getOffsetY(),
                range.mobMasherRange$getOffsetZ()
        );
        // A later init of the same screen replaces the entry with a new snapshot.
        CONTROLS.put(guiSaw, controls);

        // onBackground and onRender compute the panel position with this same formula; all three
        // must match or the buttons and the drawing drift apart.
        int panelX = guiSaw.getGuiLeft() + guiSaw.getXSize() - PANEL_OVERLAP;
        int panelY = guiSaw.getGuiTop();

        int rangeColumnX = panelX;
        int offsetColumnX = panelX + COLUMN_WIDTH;

        for (int i = 0; i < Axis.values().length; i++) {
            Axis axis = Axis.values()[i];
            // Rows are 34 px apart: X at +25, Y at +59, Z at +93.
            int rowY = panelY + 25 + i * 34;

            // The buttons at +5 and +57 flank the 28 px number box drawn at +25. Each lambda
            // captures this screen's controls and its row's axis.
            event.addListener(new MasherAreaButton(
                    rangeColumnX + 5,
                    rowY,
                    MasherAreaButton.Size.SMALL,
                    Component.literal("-"),
                    button -> adjustRange(controls, axis, -1)
            ));

            event.addListener(new MasherAreaButton(
                    rangeColumnX + 57,
                    rowY,
                    MasherAreaButton.Size.SMALL,
                    Component.literal("+"),
                    button -> adjustRange(controls, axis, 1)
            ));

            event.addListener(new MasherAreaButton(
                    offsetColumnX + 5,
                    rowY,
                    MasherAreaButton.Size.SMALL,
                    Component.literal("-"),
                    button -> adjustOffset(controls, axis, -1)
            ));

            event.addListener(new MasherAreaButton(
                    offsetColumnX + 57,
                    rowY,
                    MasherAreaButton.Size.SMALL,
                    Component.literal("+"),
                    button -> adjustOffset(controls, axis, 1)
            ));
        }

        // The button is kept on the controls so toggleArea can relabel it. Its first label
        // reflects whether an outline is already shown for this position, for example one left
        // visible from an earlier opening.
        controls.showAreaButton = new MasherAreaButton(
                panelX + 46,
                panelY + 113,
                MasherAreaButton.Size.LARGE,
                getShowAreaText(controls),
                button -> toggleArea(controls)
        );
        event.addListener(controls.showAreaButton);
    }

    @SubscribeEvent
    public static void onBackground(final ContainerScreenEvent.Render.Background event) {
        if (!(event.getContainerScreen() instanceof GuiSaw guiSaw)) {
            return;
        }

        if (!CONTROLS.containsKey(guiSaw)) {
            return;
        }

        int panelX = guiSaw.getGuiLeft() + guiSaw.getXSize() - PANEL_OVERLAP;
        int panelY = guiSaw.getGuiTop();

        GuiGraphics graphics = event.getGuiGraphics();

        drawPanel(graphics, panelX, panelY);

        for (int i = 0; i < Axis.values().length; i++) {
            int rowY = panelY + 25 + i * 34;
            // Boxes sit at +25 in each column. Their 28 px width puts the centre at +39, where
            // onRender centres the value.
            drawNumberBox(graphics, panelX + 25, rowY);
            drawNumberBox(graphics, panelX + COLUMN_WIDTH + 25, rowY);
        }
    }

    @SubscribeEvent
    public static void onRender(final ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof GuiSaw guiSaw)) {
            return;
        }

        MasherControls controls = CONTROLS.get(guiSaw);
        if (controls == null) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;

        int panelX = guiSaw.getGuiLeft() + guiSaw.getXSize() - PANEL_OVERLAP;
        int panelY = guiSaw.getGuiTop();

        int rangeColumnX = panelX;
        int offsetColumnX = panelX + COLUMN_WIDTH;

        for (int i = 0; i < Axis.values().length; i++) {
            Axis axis = Axis.values()[i];
            // Each label sits 11 px above its row's box, and each value 4 px below the top of the
            // box.
            int labelY = panelY + 14 + i * 34;
            int valueY = panelY + 29 + i * 34;

            // axis.name() yields X, Y or Z, so the labels read "Range X", "Offset Y" and so on.
            drawLabel(graphics, font, "Range " + axis.name(), rangeColumnX + 6, labelY);
            drawValue(graphics, font, getRange(controls, axis), rangeColumnX + 39, valueY);

            drawLabel(graphics, font, "Offset " + axis.name(), offsetColumnX + 6, labelY);
            drawValue(graphics, font, getOffset(controls, axis), offsetColumnX + 39, valueY);
        }
    }

    @SubscribeEvent
    public static void onScreenClosing(final ScreenEvent.Closing event) {
        // The entry is removed right away, rather than waiting for the weak map to let go of the
        // screen.
        if (event.getScreen() instanceof GuiSaw guiSaw) {
            CONTROLS.remove(guiSaw);
        }
    }

    /**
     * Fills the background, then draws 1 px bands: dark and white along the top, an inner dark and
     * an outer dark band along the right and bottom. The two-line divider at the column boundary
     * stops 25 px above the bottom, clear of the show-area button at +113.
     */
    private static void drawPanel(GuiGraphics graphics, int x, int y) {
        graphics.fill(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, GUI_BACKGROUND);

        graphics.fill(x, y, x + PANEL_WIDTH, y + 1, GUI_OUTER_DARK);
        graphics.fill(x, y + 1, x + PANEL_WIDTH - 1, y + 2, GUI_HIGHLIGHT);
        graphics.fill(x + PANEL_WIDTH - 2, y + 2, x + PANEL_WIDTH - 1, y + PANEL_HEIGHT - 1, GUI_INNER_DARK);
        graphics.fill(x + PANEL_WIDTH - 1, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, GUI_OUTER_DARK);

        graphics.fill(x, y + PANEL_HEIGHT - 2, x + PANEL_WIDTH - 1, y + PANEL_HEIGHT - 1, GUI_INNER_DARK);
        graphics.fill(x, y + PANEL_HEIGHT - 1, x + PANEL_WIDTH, y + PANEL_HEIGHT, GUI_OUTER_DARK);

        int dividerX = x + COLUMN_WIDTH;
        graphics.fill(dividerX, y + 8, dividerX + 1, y + PANEL_HEIGHT - 25, 0xFF8B8B8B);
        graphics.fill(dividerX + 1, y + 8, dividerX + 2, y + PANEL_HEIGHT - 25, GUI_HIGHLIGHT);
    }

    private static void drawNumberBox(GuiGraphics graphics, int x, int y) {
        graphics.blit(HOPPER_TEXTURE, x, y, 193, 25, 28, 16);
    }

    /**
     * Mth.clamp keeps the value in range; at 11, pressing plus gives clamp(12, 1, 11) = 11. sync
     * still runs when the value did not change.
     */
    private static void adjustRange(MasherControls controls, Axis axis, int amount) {
        switch (axis) {
            case X -> controls.rangeX = Mth.clamp(controls.rangeX + amount, MIN_RANGE, MAX_RANGE);
            case Y -> controls.rangeY = Mth.clamp(controls.rangeY + amount, MIN_RANGE, MAX_RANGE);
            case Z -> controls.rangeZ = Mth.clamp(controls.rangeZ + amount, MIN_RANGE, MAX_RANGE);
        }

        sync(controls);
    }

    /**
     * Offsets clamp the same way; at -9, pressing minus stays at -9.
     */
    private static void adjustOffset(MasherControls controls, Axis axis, int amount) {
        switch (axis) {
            case X -> controls.offsetX = Mth.clamp(controls.offsetX + amount, MIN_OFFSET, MAX_OFFSET);
            case Y -> controls.offsetY = Mth.clamp(controls.offsetY + amount, MIN_OFFSET, MAX_OFFSET);
            case Z -> controls.offsetZ = Mth.clamp(controls.offsetZ + amount, MIN_OFFSET, MAX_OFFSET);
        }

        sync(controls);
    }

    /**
     * Writing back to the client-side saw means the next opening of the screen copies the adjusted
     * values. The payload carries the block position and all six values, not just the one that
     * changed.
     */
    private static void sync(MasherControls controls) {
        if (controls.saw instanceof MasherRangeAccess range) {
            range.mobMasherRange$setRangeX(controls.rangeX);
            range.mobMasherRange$setRangeY(controls.rangeY);
            range.mobMasherRange$setRangeZ(controls.rangeZ);

            range.mobMasherRange$setOffsetX(controls.offsetX);
            range.mobMasherRange$setOffsetY(controls.offsetY);
            range.mobMasherRange$setOffsetZ(controls.offsetZ);
        }

        PacketDistributor.sendToServer(new UpdateMasherRangePayload(
                controls.saw.getBlockPos(),
                controls.rangeX,
                controls.rangeY,
                controls.rangeZ,
                controls.offsetX,
                controls.offsetY,
                controls.offsetZ
        ));

        // This only redraws an outline that is already shown; it never creates one.
        MasherAreaVisualizer.update(
                controls.saw.getBlockPos(),
                controls.rangeX,
                controls.rangeY,
                controls.rangeZ,
                controls.offsetX,
                controls.offsetY,
                controls.offsetZ
        );
    }

    /**
     * The label is rebuilt after the toggle, so it reads the new visibility state.
     */
    private static void toggleArea(MasherControls controls) {
        MasherAreaVisualizer.toggle(
                controls.saw.getBlockPos(),
                controls.rangeX,
                controls.rangeY,
                controls.rangeZ,
                controls.offsetX,
                controls.offsetY,
                controls.offsetZ
        );

        controls.showAreaButton.setMessage(getShowAreaText(controls));
    }

    private static Component getShowAreaText(MasherControls controls) {
        // The state is looked up by this saw's position in the current dimension.
        if (MasherAreaVisualizer.isShowing(controls.saw.getBlockPos())) {
            return Component.literal("Hide Area");
        }

        return Component.literal("Show Area");
    }

    private static int getRange(MasherControls controls, Axis axis) {
        return switch (axis) {
            case X -> controls.rangeX;
            case Y -> controls.rangeY;
            case Z -> controls.rangeZ;
        };
    }

    private static int getOffset(MasherControls controls, Axis axis) {
        return switch (axis) {
            case X -> controls.offsetX;
            case Y -> controls.offsetY;
            case Z -> controls.offsetZ;
        };
    }

    private static void drawLabel(GuiGraphics graphics, Font font, String text, int x, int y) {
        graphics.drawString(font, text, x, y, 0x404040, false);
    }

    /**
     * Centred on centerX and drawn with a shadow, unlike labels, which pass false for the shadow.
     */
    private static void drawValue(GuiGraphics graphics, Font font, int value, int centerX, int y) {
        graphics.drawCenteredString(font, Integer.toString(value), centerX, y, 0x50A7E1);
    }

    /**
     * The declaration order sets the row order, X at the top.
     */
    private enum Axis {
        X,
        Y,
        Z
    }

    /**
     * A mutable copy of one saw's values for one open screen; the saw reference is used for its
     * position and to write values back.
     */
    private static final class MasherControls {
        private final TileEntitySaw saw;

        private int rangeX;
        private int rangeY;
        private int rangeZ;

        private int offsetX;
        private int offsetY;
        private int offsetZ;

        /**
         * This is null from construction until onScreenInit assigns it a few lines later.
         */
        private MasherAreaButton showAreaButton;

        private MasherControls(
                TileEntitySaw saw,
                int rangeX,
                int rangeY,
                int rangeZ,
                int offsetX,
                int offsetY,
                int offsetZ
        ) {
            this.saw = saw;
            this.rangeX = rangeX;
            this.rangeY = rangeY;
            this.rangeZ = rangeZ;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
        }
    }
}
