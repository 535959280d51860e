/*
 * Cycles a cinematic mode with F1, from NORMAL to HANDS_AND_BARS to BARS_ONLY and back, and
 * exposes it through queries for other code. Leaving NORMAL saves option field_1842, and each mode
 * writes its own value there. Returning to NORMAL puts the saved value back. CinematicZoomBridge
 * does the same for an optional external zoom config's hide-HUD setting, found by reflection and
 * restored on return.
 */
package com.dalritor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_310;
import net.minecraft.class_315;

import org.lwjgl.glfw.GLFW;

public final class DalriTorRuntime {
	private static Mode mode = Mode.NORMAL;
	/**
	 * Edge latch, so a held F1 toggles only once per press.
	 */
	private static boolean previousF1Down;
	/**
	 * Option value saved on leaving NORMAL; null while nothing is saved.
	 */
	private static Boolean originalHideGui;

	private DalriTorRuntime() {
	}

	public static void onClientTick(class_310 client) {
		if (client.method_22683() == null) {
			return;
		}

		boolean focused = GLFW.glfwGetWindowAttrib(client.method_22683().method_4490(), GLFW.GLFW_FOCUSED) != 0;
		// While the window is unfocused or field_1755 is set, the release may never reach this
		// code. Clearing the latch lets the next press count.
		if (!focused || client.field_1755 != null) {
			previousF1Down = false;
		}
		// Reapplied every tick, so the options keep the current mode's values.
		applyState(client);
	}

	/**
	 * Returns true for F1 events only when the window is focused, field_1755 is null and
	 * field_1724 is set. Other keys and other states return false. Repeat events return true
	 * without toggling.
	 */
	public static boolean handleF1Input(class_310 client, int key, int action) {
		if (key != GLFW.GLFW_KEY_F1) {
			return false;
		}
		if (action == GLFW.GLFW_RELEASE) {
			// A release clears the latch even when the event is otherwise not handled.
			previousF1Down = false;
		}
		if (client.method_22683() == null) {
			return false;
		}

		boolean focused = GLFW.glfwGetWindowAttrib(client.method_22683().method_4490(), GLFW.GLFW_FOCUSED) != 0;
		if (!focused || client.field_1755 != null || client.field_1724 == null) {
			return false;
		}
		if (action == GLFW.GLFW_PRESS && !previousF1Down) {
			// Saves only when leaving NORMAL, so later modes do not overwrite the saved value with
			// one this code wrote.
			if (mode == Mode.NORMAL) {
				originalHideGui = client.field_1690.field_1842;
			}
			mode = mode.next();
			previousF1Down = true;
			applyState(client);
		}
		return true;
	}

	private static void applyState(class_310 client) {
		class_315 options = client.field_1690;
		if (mode == Mode.NORMAL) {
			if (originalHideGui != null) {
				options.field_1842 = originalHideGui;
				originalHideGui = null;
			}
			CinematicZoomBridge.restore();
			return;
		}

		// field_1842 is true only in BARS_ONLY; HANDS_AND_BARS sets it false.
		options.field_1842 = mode == Mode.BARS_ONLY;
		CinematicZoomBridge.setHideHudOnZoom(mode == Mode.BARS_ONLY);
	}

	public static boolean shouldTemporarilyHideHudLayers() {
		return mode == Mode.HANDS_AND_BARS;
	}

	public static boolean isCinematicModeActive() {
		return mode != Mode.NORMAL;
	}

	public static boolean shouldRepositionFirstPersonHand() {
		return mode == Mode.HANDS_AND_BARS;
	}

	public static boolean shouldHideFirstPersonHand() {
		return mode == Mode.BARS_ONLY;
	}

	private enum Mode {
		NORMAL,
		HANDS_AND_BARS,
		BARS_ONLY;

		private Mode next() {
			return switch (this) {
				case NORMAL -> HANDS_AND_BARS;
				case HANDS_AND_BARS -> BARS_ONLY;
				case BARS_ONLY -> NORMAL;
			};
		}
	}

	/**
	 * Holds the resolved hide-HUD setting. It is either a wrapper object with get and set, or,
	 * when directBoolean, a Field on the directConfig instance. originalValue is captured on the
	 * first write after a restore and cleared by restore.
	 */
	private static final class CinematicZoomBridge {
		private static boolean attempted;
		private static Object configValue;
		private static boolean directBoolean;
		private static Object directConfig;
		private static Boolean originalValue;

		private static void setHideHudOnZoom(boolean value) {
			resolve();
			if (configValue == null) {
				return;
			}

			try {
				if (directBoolean) {
					Field field = (Field) configValue;
					if (originalValue == null) {
						originalValue = field.getBoolean(directConfig);
					}
					field.setBoolean(directConfig, value);
					return;
				}

				if (originalValue == null) {
					originalValue = readValue(configValue);
				}
				invokeSetter(configValue, value);
			} catch (ReflectiveOperationException | RuntimeException ignored) {
			}
		}

		private static void restore() {
			if (configValue == null || originalValue == null) {
				return;
			}
			try {
				if (directBoolean) {
					Field field = (Field) configValue;
					field.setBoolean(directConfig, originalValue);
				} else {
					invokeSetter(configValue, originalValue);
				}
			} catch (ReflectiveOperationException | RuntimeException ignored) {
			} finally {
				// Cleared even if writing back fails, so the next write captures a fresh original.
				originalValue = null;
			}
		}

		/**
		 * Runs once and tries, in order: the Config.CLIENT fields hideHudOnZoom then
		 * hideHudDuringZoom; the static Config fields HIDE_HUD_DURING_ZOOM then HIDE_HUD_ON_ZOOM;
		 * and ModConfig's hideHudDuringZoom field on the AutoConfig instance. If none of these
		 * resolves, configValue is null and the bridge does nothing.
		 */
		private static void resolve() {
			if (attempted) {
				return;
			}
			attempted = true;

			try {
				Class<?> configClass = Class.forName("com.kubepixel.cinematiczoom.Config");
				try {
					Object clientConfig = configClass.getField("CLIENT").get(null);
					for (String name : new String[] {"hideHudOnZoom", "hideHudDuringZoom"}) {
						try {
							configValue = clientConfig.getClass().getField(name).get(clientConfig);
							return;
						} catch (NoSuchFieldException ignored) {
						}
					}
				} catch (NoSuchFieldException ignored) {
				}

				for (String name : new String[] {"HIDE_HUD_DURING_ZOOM", "HIDE_HUD_ON_ZOOM"}) {
					try {
						configValue = configClass.getField(name).get(null);
						return;
					} catch (NoSuchFieldException ignored) {
					}
				}
			} catch (ReflectiveOperationException ignored) {
			}

			try {
				Class<?> configClass = Class.forName("com.kubepixel.cinematiczoom.config.ModConfig");
				configValue = configClass.getField("hideHudDuringZoom");
				directConfig = resolveFabricConfig();
				directBoolean = true;
			} catch (ReflectiveOperationException ignored) {
				configValue = null;
			}
		}

		private static Object resolveFabricConfig() throws ReflectiveOperationException {
			Class<?> autoConfig = Class.forName("me.shedaniel.autoconfig.AutoConfig");
			Class<?> configClass = Class.forName("com.kubepixel.cinematiczoom.config.ModConfig");
			Object holder = autoConfig.getMethod("getConfigHolder", Class.class).invoke(null, configClass);
			return holder.getClass().getMethod("getConfig").invoke(holder);
		}

		private static Boolean readValue(Object configValue) throws ReflectiveOperationException {
			Method get = configValue.getClass().getMethod("get");
			return (Boolean) get.invoke(configValue);
		}

		private static void invokeSetter(Object configValue, boolean value) throws ReflectiveOperationException {
			// Uses the first public one-argument set method that accepts boolean, Boolean or
			// Object, boxing the value for the call. If there is no such method, it throws.
			for (Method method : configValue.getClass().getMethods()) {
				if (!method.getName().equals("set") || method.getParameterCount() != 1) {
					continue;
				}
				Class<?> type = method.getParameterTypes()[0];
				if (type == boolean.class || type == Boolean.class || type == Object.class) {
					method.invoke(configValue, value);
					return;
				}
			}
			throw new NoSuchMethodException("Boolean config setter not found");
		}
	}
}
