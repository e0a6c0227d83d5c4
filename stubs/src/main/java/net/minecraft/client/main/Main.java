// Stand-in for the game client's start: loads the mods on the client, plays one short session at a Mob Masher and prints what happened.
package net.minecraft.client.main;

import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import mob_grinding_utils.inventory.client.GuiSaw;
import mob_grinding_utils.inventory.server.ContainerSaw;
import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Main {
    /**
     * args is never read here, unlike the game's Main, which parses launch options from it.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded on the client. Subscribers: " + ModLoader.SUBSCRIBERS);
        System.out.println("TileEntitySaw implements " + Arrays.toString(TileEntitySaw.class.getInterfaces()));
        PayloadRegistrar.PLAY_TO_SERVER.keySet().forEach(type -> System.out.println("Payload registered play-to-server: " + type.id()));

        ServerLevel server = new ServerLevel(new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld")));
        BlockPos pos = new BlockPos(0, 64, 0);
        TileEntitySaw saw = new TileEntitySaw(pos, new BlockState(true));
        server.setBlockEntity(saw);
        List<LivingEntity> mobs = List.of(new LivingEntity("zombie at 1.5, 65, -0.5", new Vec3(1.5, 65, -0.5)),
                new LivingEntity("skeleton at 0.5, 64.2, 0.5", new Vec3(0.5, 64.2, 0.5)),
                new LivingEntity("creeper at 2.5, 65, -0.5", new Vec3(2.5, 65, -0.5)));
        server.entities.addAll(mobs);
        minecraft.join(new ServerPlayer("player", new Vec3(4.5, 64, 0.5), server));
        minecraft.setScreen(new GuiSaw(new ContainerSaw((TileEntitySaw) minecraft.level.getBlockEntity(pos))));
        System.out.println("Joined with a powered masher at 0, 64, 0 and the camera at 4.5, 64, 0.5; opened its screen: "
                + minecraft.screen.children().size() + " buttons");
        // Clicks Range X + twice, Range Y +, Offset Y +, Offset Z - and Show Area.
        for (int[] xy : new int[][] {{285, 87}, {285, 87}, {285, 121}, {365, 121}, {313, 155}, {300, 175}}) {
            minecraft.click(xy[0], xy[1]);
            System.out.println("Clicked at " + xy[0] + ", " + xy[1]);
        }
        GuiGraphics frame = minecraft.renderFrame();
        File png = new File("target/frame.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        ImageIO.write(frame.image, "png", png);
        System.out.println("Rendered a frame to " + png + "\nText drawn: " + frame.texts);
        LevelRenderer.LINE_BOXES.forEach(box -> System.out.println("Outline drawn, relative to the camera: " + box));
        System.out.println("The server's saw saves " + saw.saveWithoutMetadata(null));
        server.tick();
        mobs.forEach(mob -> System.out.println("Server tick: " + mob.name + (mob.isAlive() ? " spared" : " mashed")));
    }
}
