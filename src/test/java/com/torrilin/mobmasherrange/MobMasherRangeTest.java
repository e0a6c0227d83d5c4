/*
 * Drives the mod the way the game would. Each test loads it, disconnects the one shared client and
 * joins a new server level holding a powered saw at POS, so no screen, outline or saw values carry
 * over between tests. Helpers turn panel positions into GUI clicks and read the six area values
 * through MasherRangeAccess: range X, Y, Z, then offset X, Y, Z. Clicks are checked on both the
 * client's copy and the server's saw, and outlines are read from the line boxes of one rendered
 * frame. Saving, loading and the server tick are checked against the same values.
 */
package com.torrilin.mobmasherrange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrilin.mobmasherrange.client.ClientScreenEvents;
import com.torrilin.mobmasherrange.client.MasherAreaVisualizer;
import com.torrilin.mobmasherrange.network.ModNetworking;
import com.torrilin.mobmasherrange.network.UpdateMasherRangePayload;

import java.util.List;
import java.util.Map;

import mob_grinding_utils.inventory.client.GuiSaw;
import mob_grinding_utils.inventory.server.ContainerSaw;
import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the mod through the stand-in host, then acts as the game does: screens, clicks, frames, ticks, save and load.
 */
class MobMasherRangeTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final Minecraft minecraft = Minecraft.getInstance();
    private ServerLevel server;
    private TileEntitySaw serverSaw;

    /**
     * Minecraft is a single shared instance, so disconnecting first closes any screen left by the
     * previous test and posts the logout event before a new level is joined.
     */
    @BeforeEach
    void loadAndJoin() throws Exception {
        ModLoader.load(Dist.CLIENT);
        minecraft.disconnect();
        server = join("overworld");
        serverSaw = (TileEntitySaw) server.getBlockEntity(POS);
    }

    /** A new level with a powered saw at POS, joined 4 blocks east of it. */
    private ServerLevel join(String dimension) {
        ServerLevel level = new ServerLevel(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", dimension)));
        level.setBlockEntity(new TileEntitySaw(POS, new BlockState(true)));
        // Joining builds a client level that copies the server's block entities, so the client's
        // saw is a separate object holding the same values.
        minecraft.join(new ServerPlayer("player", new Vec3(4.5, 64, 0.5), level));
        return level;
    }

    private void open() {
        // The screen is built on the client's copy of the saw, as the game's client would, not on
        // serverSaw.
        minecraft.setScreen(new GuiSaw(new ContainerSaw((TileEntitySaw) minecraft.level.getBlockEntity(POS))));
    }

    /** Clicks a +/- button: column 0 is range and 1 offset, rows 0 to 2 are X to Z. */
    private void click(int column, int row, boolean plus) {
        // Columns are 80 apart and rows 34 apart, with minus at 13 and plus at 65 from the
        // column's left edge. For example, column 1, row 2, minus gives 220 + 80 + 13 = 313 and 87
        // + 68 = 155.
        minecraft.click(220 + 80 * column + (plus ? 65 : 13), 87 + 34 * row);
    }

    private void clickShowArea() {
        minecraft.click(300, 175);
    }

    private List<String> outlines() {
        // The frame must be rendered first, because renderFrame clears LINE_BOXES, so the list
        // then holds only this frame's outlines.
        minecraft.renderFrame();
        return LevelRenderer.LINE_BOXES.stream().map(line -> line.box().toString()).toList();
    }

    private static int[] values(Object saw) {
        MasherRangeAccess range = (MasherRangeAccess) saw;
        // The order matches the expected arrays in the tests: ranges X, Y, Z, then offsets X, Y,
        // Z.
        return new int[] {range.mobMasherRange$getRangeX(), range.mobMasherRange$getRangeY(), range.mobMasherRange$getRangeZ(),
                range.mobMasherRange$getOffsetX(), range.mobMasherRange$getOffsetY(), range.mobMasherRange$getOffsetZ()};
    }

    /**
     * Leaves range Z and offset Z alone; tests that need those call the setters directly.
     */
    private static void set(Object saw, int rangeX, int rangeY, int offsetX, int offsetY) {
        MasherRangeAccess range = (MasherRangeAccess) saw;
        range.mobMasherRange$setRangeX(rangeX);
        range.mobMasherRange$setRangeY(rangeY);
        range.mobMasherRange$setOffsetX(offsetX);
        range.mobMasherRange$setOffsetY(offsetY);
    }

    @Test
    void codecRoundTrip() {
        // The negative y, offset X and offset Z check that signs survive encoding and decoding.
        UpdateMasherRangePayload payload = new UpdateMasherRangePayload(new BlockPos(1, -2, 3), 4, 5, 6, -7, 8, -9);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        UpdateMasherRangePayload.STREAM_CODEC.encode(buffer, payload);
        assertEquals(payload, UpdateMasherRangePayload.STREAM_CODEC.decode(buffer));
    }

    @Test
    void loadAppliesMixinAndRegistersSubscribers() throws Exception {
        assertInstanceOf(MasherRangeAccess.class, serverSaw);
        // A client load registers both client classes on the game bus and the networking class on
        // the mod bus.
        assertEquals(Map.of(ClientScreenEvents.class.getName(), "game bus", MasherAreaVisualizer.class.getName(), "game bus",
                ModNetworking.class.getName(), "mod bus"), ModLoader.SUBSCRIBERS);
        // Loading again for a dedicated server replaces the map, and only the networking
        // subscriber remains, so the client-only classes are left out there.
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(Map.of(ModNetworking.class.getName(), "mod bus"), ModLoader.SUBSCRIBERS);
    }

    @Test
    void payloadIsRegisteredToServer() {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.PLAY_TO_SERVER.get(UpdateMasherRangePayload.TYPE);
        // The registration must reuse the payload's own codec object and carry protocol version 1.
        assertSame(UpdateMasherRangePayload.STREAM_CODEC, registration.codec());
        assertEquals("1", registration.version());
    }

    @Test
    void panelShowsTheStoredArea() {
        set(minecraft.level.getBlockEntity(POS), 1, 7, -3, 0);
        open();
        // Centred alone, the saw screen would sit at (427 - 176) / 2 = 125; the test expects the
        // mod to move it left to 47.
        assertEquals(47, ((GuiSaw) minecraft.screen).leftPos);
        // 12 plus and minus buttons (two columns of three rows, two buttons each), plus Show Area.
        assertEquals(13, minecraft.screen.children().size());
        GuiGraphics frame = minecraft.renderFrame();
        // The 13 strings drawn before these are the buttons' messages; range Z and offset Z show
        // their defaults of 1 and 0.
        assertEquals(List.of("Range X", "1", "Offset X", "-3", "Range Y", "7", "Offset Y", "0", "Range Z", "1", "Offset Z", "0"),
                frame.texts.subList(13, 25));
        // The saw GUI ends at 223, the panel starts at 220, its first number box at 245, 79.
        assertEquals(GuiGraphics.PLACEHOLDER, frame.image.getRGB(219 * 2, 110 * 2));
        // Pixels are at scale 2, so GUI point 221, 110 is pixel 442, 220. It lies in the 3-unit
        // overlap of saw and panel, where the panel's grey must cover the saw's placeholder.
        assertEquals(0xFFC6C6C6, frame.image.getRGB(221 * 2, 110 * 2));
        assertEquals(GuiGraphics.PLACEHOLDER, frame.image.getRGB(246 * 2, 80 * 2));
    }

    @Test
    void clicksEditClientAndServerSaws() {
        open();
        // Range Y + takes 1 to 2; offset Z - (column 1, row 2) takes 0 to -1.
        click(0, 1, true);
        click(1, 2, false);
        assertArrayEquals(new int[] {1, 2, 1, 0, 0, -1}, values(minecraft.level.getBlockEntity(POS)));
        // The server's saw must match as well, so a click has to reach the server, not only the
        // client copy.
        assertArrayEquals(new int[] {1, 2, 1, 0, 0, -1}, values(serverSaw));
    }

    @Test
    void clicksStopAtTheLimits() {
        set(minecraft.level.getBlockEntity(POS), 1, 11, -9, 9);
        open();
        // Each click pushes one value past a limit: range X below 1, range Y above 11, offset X
        // below -9, offset Y above 9. The panel must still show the values that were set.
        click(0, 0, false);
        click(0, 1, true);
        click(1, 0, false);
        click(1, 1, true);
        assertEquals(List.of("Range X", "1", "Offset X", "-9", "Range Y", "11", "Offset Y", "9"),
                minecraft.renderFrame().texts.subList(13, 21));
    }

    @Test
    void handlerSetsClampedValues() {
        // Payload order is position, range X, Y, Z, then offset X, Y, Z. 0 and 12 clamp to 1 and
        // 11, -10 and 10 clamp to -9 and 9, while 5 and 3 pass unchanged.
        UpdateMasherRangePayload.handle(new UpdateMasherRangePayload(POS, 0, 12, 5, -10, 10, 3), () -> minecraft.serverPlayer);
        assertArrayEquals(new int[] {1, 11, 5, -9, 9, 3}, values(serverSaw));
        // The saw is marked changed, and the client's copy also ends with the clamped values.
        assertTrue(serverSaw.changed);
        assertArrayEquals(new int[] {1, 11, 5, -9, 9, 3}, values(minecraft.level.getBlockEntity(POS)));
    }

    @Test
    void handlerIgnoresUnloadedFarOrMissingSaws() {
        UpdateMasherRangePayload payload = new UpdateMasherRangePayload(POS, 5, 5, 5, 5, 5, 5);
        // First case: the saw's chunk is not loaded.
        server.loadedChunks.clear();
        UpdateMasherRangePayload.handle(payload, () -> minecraft.serverPlayer);
        // The chunk is loaded again first, so each of the next two cases fails only for its own
        // reason.
        server.loadedChunks.add(Level.chunkKey(POS));
        // This player stands 8.1 blocks east of the saw's centre at 0.5, 64.5, 0.5, which the test
        // expects to be too far.
        UpdateMasherRangePayload.handle(payload, () -> new ServerPlayer("far", new Vec3(8.6, 64.5, 0.5), server));
        // No saw exists one block above POS.
        UpdateMasherRangePayload.handle(new UpdateMasherRangePayload(new BlockPos(0, 65, 0), 5, 5, 5, 5, 5, 5), () -> minecraft.serverPlayer);
        // All three payloads leave the defaults and no change flag.
        assertArrayEquals(new int[] {1, 1, 1, 0, 0, 0}, values(serverSaw));
        assertFalse(serverSaw.changed);
    }

    @Test
    void showAreaToggles() {
        open();
        // Show Area is the last of the 13 widgets.
        AbstractWidget button = (AbstractWidget) minecraft.screen.children().get(12);
        clickShowArea();
        assertEquals("Hide Area", button.getMessage().getString());
        assertEquals(1, outlines().size());
        clickShowArea();
        assertEquals("Show Area", button.getMessage().getString());
        assertEquals(List.of(), outlines());
    }

    @Test
    void outlineIsThePanelsArea() {
        open();
        // Range X 2 and offset Y 1 give the box worked out in the comment below.
        click(0, 0, true);
        click(1, 1, true);
        clickShowArea();
        // Centre 0.5, 65.5, 0.5, half sizes 1, 0.5, 0.5, grown by 1/16, less the camera at 4.5, 64, 0.5.
        assertEquals(List.of("AABB[-5.0625, 0.9375, -0.5625] -> [-2.9375, 2.0625, 0.5625]"), outlines());
        // Offset Z + shifts only z, by one block, and the next frame follows it without reopening
        // the screen or clicking Show Area again.
        click(1, 2, true);
        assertEquals(List.of("AABB[-5.0625, 0.9375, 0.4375] -> [-2.9375, 2.0625, 1.5625]"), outlines());
    }

    @Test
    void closingAndLogout() {
        open();
        clickShowArea();
        assertEquals(1, outlines().size());
        Screen screen = minecraft.screen;
        // Closing posts ScreenEvent.Closing. The closed screen is then put back without a new Init
        // event, so the panel must stay off for a screen that was closed.
        minecraft.setScreen(null);
        minecraft.screen = screen;
        assertFalse(minecraft.renderFrame().texts.contains("Range X"));
        // Disconnecting posts the logout event. After rejoining the same dimension no outline
        // remains, so logging out clears Show Area.
        minecraft.disconnect();
        join("overworld");
        assertEquals(List.of(), outlines());
    }

    @Test
    void outlineRules() {
        open();
        clickShowArea();
        // While the saw's chunk is unloaded on the client no outline is drawn; it comes back once
        // the chunk is loaded again.
        minecraft.level.loadedChunks.clear();
        assertEquals(List.of(), outlines());
        minecraft.level.loadedChunks.add(Level.chunkKey(POS));
        assertEquals(1, outlines().size());
        // The nether level also has a saw at POS, yet no outline shows there.
        join("the_nether");
        assertEquals(List.of(), outlines());
        open();
        clickShowArea();
        // Rejoins the first server level itself, not a new one, so its saw is still there.
        minecraft.join(new ServerPlayer("player", new Vec3(4.5, 64, 0.5), server));
        assertEquals(1, outlines().size());
        // Once the saw is gone the outline goes, and a new saw placed at the same spot does not
        // bring it back.
        minecraft.level.blockEntities.remove(POS);
        assertEquals(List.of(), outlines());
        minecraft.level.setBlockEntity(new TileEntitySaw(POS, new BlockState(true)));
        assertEquals(List.of(), outlines());
    }

    @Test
    void tickMashesInsideOnly() {
        set(serverSaw, 3, 1, 0, 0);
        ((MasherRangeAccess) serverSaw).mobMasherRange$setOffsetZ(2);
        // The area runs from -1.0625 to 2.0625 on x and from 1.9375 to 3.0625 on z.
        LivingEntity inside = new LivingEntity("inside", new Vec3(2.0, 64.5, 2.5));
        // The area edge is at x 2.0625: 2.0 lies inside and 2.1 lies 0.0375 past it. The saw's own
        // box is only its block grown by 1/16, so the mob at 2.0 dies only if the stored area is
        // used.
        LivingEntity outside = new LivingEntity("outside", new Vec3(2.1, 64.5, 2.5));
        server.entities.addAll(List.of(inside, outside));
        server.tick();
        assertFalse(inside.isAlive());
        assertTrue(outside.isAlive());
    }

    @Test
    void savedAreaLoadsBack() {
        set(serverSaw, 2, 3, -5, 6);
        // The fresh saw's block state has no bearing on what it loads.
        TileEntitySaw fresh = new TileEntitySaw(POS, BlockState.AIR);
        fresh.loadWithComponents(serverSaw.saveWithoutMetadata(null), null);
        // Range Z and offset Z come back as their defaults, 1 and 0.
        assertArrayEquals(new int[] {2, 3, 1, -5, 6, 0}, values(fresh));
    }

    @Test
    void loadRules() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("MobMasherRangeX", 0);
        tag.putInt("MobMasherRangeY", 12);
        tag.putInt("MobMasherRangeOffsetX", 10);
        tag.putInt("MobMasherRangeAnchorX", 1);
        tag.putInt("MobMasherRangeAnchorY", -10);
        tag.putInt("MobMasherRangeAnchorZ", 4);
        ((MasherRangeAccess) serverSaw).mobMasherRange$setRangeZ(5);
        // From the expected values: the missing MobMasherRangeZ keeps the 5 set just before, and 0
        // and 12 clamp to 1 and 11. MobMasherRangeOffsetX 10 clamps to 9, and
        // MobMasherRangeAnchorX 1 does not show. With no other offset keys, anchors Y -10 and Z 4
        // end as offsets -9 and 4.
        serverSaw.loadWithComponents(tag, null);
        assertArrayEquals(new int[] {1, 11, 5, 9, -9, 4}, values(serverSaw));
    }
}
