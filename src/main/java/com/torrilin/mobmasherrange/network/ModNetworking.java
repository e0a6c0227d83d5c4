/*
 * Registers the one client-to-server payload that updates a masher's kill box, pairing its type
 * and codec with the server-side handler.
 */
package com.torrilin.mobmasherrange.network;

import com.torrilin.mobmasherrange.MobMasherRange;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = MobMasherRange.MODID)
public final class ModNetworking {
    private ModNetworking() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads registered through this registrar share the protocol version string "1".
        event.registrar("1")
                .playToServer(
                        UpdateMasherRangePayload.TYPE,
                        UpdateMasherRangePayload.STREAM_CODEC,
                        UpdateMasherRangePayload::handle
                );
    }
}
