package me.shedaniel.autoconfig;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import me.shedaniel.autoconfig.annotation.Config;

import net.fabricmc.loader.Launcher;

/** Stand-in for AutoConfig: holds each config object, read from its JSON file in the game folder's config/. */
public final class AutoConfig {
	private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

	private AutoConfig() {
	}

	/** Fails where the game folder has no file for the config. */
	@SuppressWarnings("unchecked")
	public static synchronized <T> ConfigHolder<T> getConfigHolder(Class<T> type) {
		// Reads the file on first use; AutoConfig instead needs register called first.
		return (ConfigHolder<T>) HOLDERS.computeIfAbsent(type, AutoConfig::read);
	}

	private static <T> ConfigHolder<T> read(Class<T> type) {
		String name = type.getAnnotation(Config.class).name() + ".json";
		try (Reader reader = Files.newBufferedReader(Launcher.gameDir.resolve("config").resolve(name))) {
			return new ConfigHolder<>(new Gson().fromJson(reader, type));
		} catch (IOException e) {
			throw new UncheckedIOException("no config " + name, e);
		}
	}

	/** One config's object. */
	public static final class ConfigHolder<T> {
		private final T config;

		ConfigHolder(T config) {
			this.config = config;
		}

		public T getConfig() {
			return config;
		}
	}
}
