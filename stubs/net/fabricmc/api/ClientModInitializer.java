package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint: run once as the client starts. */
public interface ClientModInitializer {
	void onInitializeClient();
}
