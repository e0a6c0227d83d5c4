// Stand-in for the game client: screens, clicks, frames, joining and leaving a world.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.*;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Camera camera = new Camera();
    public ClientLevel level;
    public Screen screen;
    /** The server side of this client's connection. */
    public ServerPlayer serverPlayer;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(newScreen));
        }
    }

    /** A left click at GUI coordinates. */
    public void click(double x, double y) {
        if (screen != null) {
            screen.mouseClicked(x, y, 0);
        }
    }

    /** Joins the player's level: the client gets its own copy of it, seen from the player. */
    public void join(ServerPlayer player) {
        serverPlayer = player;
        level = new ClientLevel(player.serverLevel());
        camera.setPosition(player.position());
    }

    public void disconnect() {
        setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        serverPlayer = null;
    }

    /** One frame: each stage of the level, then the screen. Line boxes go to LevelRenderer.LINE_BOXES. */
    public GuiGraphics renderFrame() {
        LevelRenderer.LINE_BOXES.clear();
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (level != null) {
            graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF304060);
            PoseStack poseStack = new PoseStack();
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, camera, poseStack));
            }
        }
        if (screen != null) {
            screen.render(graphics, 0, 0, 0);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        return graphics;
    }
}
