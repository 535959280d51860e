/*
 * Registers the mod's client hooks when the mod is constructed: a post-tick call into
 * DalriTorRuntime and the three DalriTorEvents handlers on their Forge event buses.
 */
package com.dalritor;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(DalriTorMod.MOD_ID)
public final class DalriTorMod {
    public static final String MOD_ID = "dalritor";

    public DalriTorMod() {
        TickEvent.ClientTickEvent.Post.BUS.addListener(event ->
                DalriTorRuntime.onClientTick(Minecraft.getInstance()));
        AddGuiOverlayLayersEvent.BUS.addListener(DalriTorEvents::onLayers);
        // Unlike the other listeners, this one is given an explicit byte priority of -127.
        ViewportEvent.ComputeFov.BUS.addListener((byte) -127, DalriTorEvents::onComputeFov);
        RenderHandEvent.BUS.addListener(DalriTorEvents::onRenderHand);
    }
}
