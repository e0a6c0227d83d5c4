package com.torrilin.mobmasherrange;

import net.neoforged.fml.common.Mod;

@Mod(MobMasherRange.MODID)
public final class MobMasherRange {

    /**
     * Mod id. It also scopes the event subscribers and the payload type to this mod.
     */
    public static final String MODID = "mob_masher_range";
}
