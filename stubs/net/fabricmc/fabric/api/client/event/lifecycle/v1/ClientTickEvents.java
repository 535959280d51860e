package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

import net.minecraft.class_310;

/** Stand-in for Fabric API's client tick events. */
public final class ClientTickEvents {
	/** Called by the client at the end of each of its ticks. */
	public static final Event<EndTick> END_CLIENT_TICK = new Event<>();

	private ClientTickEvents() {
	}

	/** A listener for the end of a client tick. */
	public interface EndTick {
		void onEndTick(class_310 client);
	}
}
