package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import com.kubepixel.cinematiczoom.config.ModConfig;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the Minecraft client: in a world from the start, it runs on typed input, a line
 * each, and prints one line after each frame.
 */
public class class_310 {
	private static final List<String> ACTIONS = List.of("release", "press", "repeat");
	private static class_310 instance;

	public final class_315 field_1690 = new class_315();
	public final class_1041 field_1704 = new class_1041();
	public final class_309 field_1774 = new class_309(this);
	public final class_329 field_1705 = new class_329(this);
	public final class_757 field_1773 = new class_757(this);
	private final class_4599 bufferBuilders = new class_4599();
	private final class_9779 tickCounter = new class_9779();
	public class_437 field_1755;
	public class_746 field_1724 = new class_746();
	public class_638 field_1687 = new class_638();

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return field_1704;
	}

	public class_4599 method_22940() {
		return bufferBuilders;
	}

	/** The loading overlay: none, the game being loaded. */
	public class_4071 method_18506() {
		// Always null in this stub; Minecraft's returns the overlay while one is shown.
		return null;
	}

	/** Runs one client tick, which ends with the end-of-tick listeners. */
	public void method_1574() {
		// A tick here only calls the end-of-tick listeners; Minecraft's tick does its whole work
		// first.
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	/**
	 * Runs the client until its input ends. Input lines: press, repeat or release and a key (F1 or a
	 * letter); tick [count]; frame WIDTHxHEIGHT [count]; open and close (a screen); leave and join
	 * (the world).
	 */
	public void method_1514(BufferedReader input, PrintStream output) throws IOException, InterruptedException {
		output.println("client started: " + ClientTickEvents.END_CLIENT_TICK.listeners().size() + " end tick listener(s)");
		for (String line; (line = input.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
					case "press", "repeat", "release" -> field_1774.method_1466(field_1704.method_4490(),
							words[1].equalsIgnoreCase("F1") ? GLFW.GLFW_KEY_F1 : Character.toUpperCase(words[1].charAt(0)),
							0, ACTIONS.indexOf(words[0]), 0);
					case "tick" -> {
						for (int i = count(words, 1); i > 0; i--) {
							method_1574();
						}
					}
					case "frame" -> {
						String[] size = words[1].split("x");
						field_1704.resize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
						for (int i = count(words, 2); i > 0; i--) {
							// Paced as a game paces its frames, about 60 a second.
							Thread.sleep(16);
							field_1773.method_3192(tickCounter, true);
							output.println(frameLine());
						}
					}
					case "open" -> field_1755 = new class_437();
					case "close" -> field_1755 = null;
					case "leave" -> {
						field_1724 = null;
						field_1687 = null;
					}
					case "join" -> {
						field_1724 = new class_746();
						field_1687 = new class_638();
					}
					case "" -> {
					}
					default -> output.println("unknown input: " + line);
				}
			} catch (RuntimeException e) {
				output.println("bad input: " + line);
			}
		}
		GLFW.glfwDestroyWindow(field_1704.method_4490());
	}

	private static int count(String[] words, int index) {
		return words.length > index ? Integer.parseInt(words[index]) : 1;
	}

	private String frameLine() {
		class_757 frame = field_1773;
		String hideHudDuringZoom;
		try {
			hideHudDuringZoom = String.valueOf(AutoConfig.getConfigHolder(ModConfig.class).getConfig().hideHudDuringZoom);
		} catch (RuntimeException absent) {
			hideHudDuringZoom = "absent";
		}
		return String.format("frame %dx%d bars=%s fov=%.1f hud=%s hand=%s arms=%s ping=%s hideGui=%s hideHudDuringZoom=%s",
				field_1704.method_4486(), field_1704.method_4502(),
				frame.fills.isEmpty() ? "none" : String.join(";", frame.fills), frame.fov, frame.hud, frame.hand,
				frame.arms, frame.pingOverlay, field_1690.field_1842, hideHudDuringZoom);
	}
}
