// Stand-in for NeoForge's game event bus, made anew by each load.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;

public class NeoForge {
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
