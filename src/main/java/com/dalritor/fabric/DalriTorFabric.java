package com.dalritor.fabric;

import com.dalritor.DalriTorRuntime;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** Registers the shared client tick against the Fabric client lifecycle. */
public final class DalriTorFabric implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Runs at the end of every client tick, after vanilla tick processing for that frame.
		ClientTickEvents.END_CLIENT_TICK.register(DalriTorRuntime::onClientTick);
	}
}
