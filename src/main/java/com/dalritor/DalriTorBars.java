/*
 * Animates letterbox bars in and out of cinematic mode and turns their height into pixel sizes and
 * a projection scale. beginFrame must run once per frame. It reads a style from whichever optional
 * config it finds by reflection and stores it in frameStyle. It then eases currentFactor toward 1
 * while DalriTorRuntime reports cinematic mode, and toward 0 otherwise. barHeight, projectionScale
 * and handInsetProgress read that shared state, so all queries in one frame agree.
 */
package com.dalritor;

import java.lang.reflect.Method;

public final class DalriTorBars {
	private static final double LN_10 = 2.302585092994046;
	private static final double DEFAULT_ASPECT = 2.39;

	/**
	 * Animation progress: 0 means no bars, 1 means full bars. It starts at 0.
	 */
	private static double currentFactor;
	/**
	 * Zero means no frame has been seen yet.
	 */
	private static long lastFrameNs;
	private static Style frameStyle = new Style(Kind.DEFAULT, 180.0, true, DEFAULT_ASPECT, 0.0, 0.0);
	private static boolean resolved;
	private static Kind kind = Kind.DEFAULT;
	/**
	 * Set by resolve for the config kind it finds. Only the fields for that kind are filled.
	 */
	private static Object fabricHolder;
	private static Method fabricGetConfig;
	private static Object clientConfig;
	private static Class<?> staticConfig;

	private DalriTorBars() {
	}

	public static float handInsetProgress() {
		return (float) Math.max(0.0, Math.min(1.0, currentFactor));
	}

	public static void beginFrame() {
		Style style = readStyle();
		frameStyle = style;
		double target = DalriTorRuntime.isCinematicModeActive() ? 1.0 : 0.0;
		long now = System.nanoTime();
		// On the first frame only the clock is set. With smoothing on, the factor starts moving
		// from the next frame.
		if (lastFrameNs == 0L) {
			lastFrameNs = now;
			if (style.smoothMs <= 0.0) {
				currentFactor = target;
			}
			return;
		}

		// Elapsed time is clamped to 0..100 ms, so a stall cannot jump the bars in one step.
		double dtMs = Math.max(0.0, Math.min(100.0, (now - lastFrameNs) / 1_000_000.0));
		lastFrameNs = now;
		if (style.smoothMs <= 0.0) {
			currentFactor = target;
			return;
		}

		// Exponential easing that closes 90% of the gap in smoothMs at any frame rate. With
		// smoothMs 180 and a 16 ms frame, alpha = 1 - exp(-16 * 2.3026 / 180) ≈ 0.185.
		double alpha = 1.0 - Math.exp(-dtMs * LN_10 / style.smoothMs);
		currentFactor += (target - currentFactor) * alpha;
		// Snaps when within 0.001, so the factor reaches exactly 0 or 1.
		if (Math.abs(currentFactor - target) < 0.001) {
			currentFactor = target;
		}
	}

	public static int barHeight(int width, int height) {
		if (width <= 0 || height <= 0) {
			return 0;
		}
		double pixels = animatedHeight(width, height);
		// The FABRIC style truncates the pixel count; the other styles round it.
		return frameStyle.kind == Kind.FABRIC ? (int) pixels : (int) Math.round(pixels);
	}

	public static double projectionScale(int width, int height) {
		if (width <= 0 || height <= 0) {
			return 1.0;
		}
		// Fraction of the height left between the two bars, floored at 0.25. With 138.3-pixel bars
		// on a 1080-pixel screen it is 1 - 276.6 / 1080 ≈ 0.744.
		return Math.max(0.25, 1.0 - ((2.0 * animatedHeight(width, height)) / height));
	}

	private static double animatedHeight(int width, int height) {
		Style style = frameStyle;
		double fullHeight;
		if (style.kind == Kind.FABRIC && !style.useAspectRatio) {
			fullHeight = style.fixedHeight;
		} else if (style.kind == Kind.FABRIC || style.kind == Kind.DEFAULT) {
			// The bars fill what a frame of the target aspect leaves over. 1920x1080 at 2.39 gives
			// (1080 - 803.3) / 2 ≈ 138.3 pixels. The 0.1 floor avoids division by zero.
			fullHeight = (height - (width / Math.max(0.1, style.aspectRatio))) / 2.0;
		} else {
			fullHeight = (height * style.barsPercent) / 100.0;
		}

		// Each bar is clamped to 0..half the height before being scaled by the animation progress.
		fullHeight = Math.max(0.0, Math.min(height / 2.0, fullHeight));
		return fullHeight * currentFactor;
	}

	private static Style readStyle() {
		resolve();
		try {
			if (kind == Kind.FABRIC) {
				Object config = fabricGetConfig.invoke(fabricHolder);
				double smoothMs = number(config, "smoothMs");
				boolean useAspect = (Boolean) setting(config, "useAspectRatio");
				double aspect = number(config, "targetAspectRatio");
				double fixedHeight = number(config, "barHeight");
				return new Style(Kind.FABRIC, smoothMs, useAspect, aspect, fixedHeight, 0.0);
			}
			if (kind == Kind.CLIENT) {
				double percent = number(clientConfig, "barsPercent");
				double speed = Math.max(0.001, number(clientConfig, "smoothingSpeed"));
				// Speed is converted to smoothMs = ln10 * 1000 / speed, which makes the easing
				// rate equal to speed per second. The 0.001 floor avoids division by zero.
				return new Style(Kind.CLIENT, LN_10 * 1000.0 / speed, false, 0.0, 0.0, percent);
			}
			if (kind == Kind.STATIC) {
				double percent = number(staticConfig, "BARS_PERCENT");
				double smoothMs = number(staticConfig, "SMOOTH_MS");
				return new Style(Kind.STATIC, smoothMs, false, 0.0, 0.0, percent);
			}
		} catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
		}
		// Any reflective or cast failure, or finding no config, falls back to the built-in
		// 2.39-aspect style with 180 ms smoothing. This is rechecked every frame.
		return new Style(Kind.DEFAULT, 180.0, true, DEFAULT_ASPECT, 0.0, 0.0);
	}

	/**
	 * Runs once, so the kind found here stays for the session. It tries the AutoConfig holder for
	 * ModConfig (FABRIC) first. Next it tries Config with a static CLIENT object (CLIENT), or
	 * Config without one (STATIC). If all of these fail, kind stays DEFAULT.
	 */
	private static void resolve() {
		if (resolved) {
			return;
		}
		resolved = true;
		try {
			Class<?> autoConfig = Class.forName("me.shedaniel.autoconfig.AutoConfig");
			Class<?> modConfig = Class.forName("com.kubepixel.cinematiczoom.config.ModConfig");
			fabricHolder = autoConfig.getMethod("getConfigHolder", Class.class).invoke(null, modConfig);
			fabricGetConfig = fabricHolder.getClass().getMethod("getConfig");
			kind = Kind.FABRIC;
		} catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
			try {
				Class<?> config = Class.forName("com.kubepixel.cinematiczoom.Config");
				try {
					clientConfig = config.getField("CLIENT").get(null);
					kind = Kind.CLIENT;
				} catch (NoSuchFieldException ignoredClient) {
					staticConfig = config;
					kind = Kind.STATIC;
				}
			} catch (ReflectiveOperationException | LinkageError | RuntimeException ignoredLegacy) {
			}
		}
	}

	private static double number(Object owner, String field) throws ReflectiveOperationException {
		return ((Number) setting(owner, field)).doubleValue();
	}

	/**
	 * Reads a public field, static when owner is a Class. A value that is neither Number nor
	 * Boolean is treated as a wrapper and unwrapped by calling its no-argument get().
	 */
	private static Object setting(Object owner, String field) throws ReflectiveOperationException {
		Object value = owner instanceof Class<?> type
				? type.getField(field).get(null)
				: owner.getClass().getField(field).get(owner);
		if (value instanceof Number || value instanceof Boolean) {
			return value;
		}
		return value.getClass().getMethod("get").invoke(value);
	}

	private enum Kind {
		DEFAULT,
		FABRIC,
		CLIENT,
		STATIC
	}

	private record Style(
			Kind kind,
			double smoothMs,
			boolean useAspectRatio,
			double aspectRatio,
			double fixedHeight,
			double barsPercent) {
	}
}
