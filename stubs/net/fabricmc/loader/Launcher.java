package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader: boots the real Mixin, loads the game and the mods through a class
 * loader that passes their classes through Mixin, runs the mods' client entrypoints and starts the
 * client on typed input.
 */
public final class Launcher {
	/** Packages of the game and the mods, loaded afresh and transformed on every launch. */
	private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "net.fabricmc.fabric.",
			"com.dalritor.", "me.shedaniel.", "com.kubepixel.", "nx.pingwheel.", "punchy.");

	/** The game folder of the running launch. */
	public static Path gameDir;
	static ClassLoader gameLoader;
	private static IMixinTransformer transformer;

	private Launcher() {
	}

	/** Starts the client in the given game folder (default: the working directory) on standard input. */
	public static void main(String[] args) throws Exception {
		launch(Path.of(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in)),
				System.out);
	}

	/** Launches the client with fresh game classes, reading input lines and printing its output. */
	public static void launch(Path dir, BufferedReader input, PrintStream output) throws Exception {
		gameDir = dir;
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream())) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
		if (transformer == null) {
			boot(mods);
		}
		// Each launch gets a new loader, so game and mod classes and their statics start afresh;
		// Fabric Loader loads them once per process.
		gameLoader = new GameClassLoader();
		for (JsonObject mod : mods) {
			// Every mod needs a client entrypoint array of class names here; Fabric Loader also
			// takes objects and lets the key be absent.
			for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) gameLoader.loadClass(entrypoint.getAsString()).getConstructor().newInstance())
						.onInitializeClient();
			}
			output.println("loaded " + mod.get("id").getAsString() + ": client entrypoints "
					+ mod.getAsJsonObject("entrypoints").get("client") + ", mixin configs " + mod.get("mixins"));
		}
		Class<?> client = gameLoader.loadClass("net.minecraft.class_310");
		client.getMethod("method_1514", BufferedReader.class, PrintStream.class)
				.invoke(client.getConstructor().newInstance(), input, output);
	}

	/** Boots Mixin once for this process, as a client, with every mod's mixin configs. */
	private static void boot(List<JsonObject> mods) {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : mods) {
			mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		}
		transformer = ((MixinServiceLauncher) MixinService.getService()).transformerFactory().createTransformer();
		MixinExtrasBootstrap.init();
	}

	/** Reads a class file from the class path, or null where there is none. */
	static byte[] classBytes(String name) throws IOException {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/** Defines the game's and the mods' classes itself, as Mixin transforms them; the rest is shared. */
	private static final class GameClassLoader extends ClassLoader {
		GameClassLoader() {
			super(Launcher.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && GAME_PACKAGES.stream().anyMatch(name::startsWith)) {
					try {
						byte[] bytes = classBytes(name);
						if (bytes == null) {
							throw new ClassNotFoundException(name);
						}
						bytes = transformer.transformClassBytes(name, name, bytes);
						loaded = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
