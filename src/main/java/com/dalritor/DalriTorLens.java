/*
 * Turns the bars' projection scale into a wider field of view.
 */
package com.dalritor;

public final class DalriTorLens {
	private DalriTorLens() {
	}

	public static double apply(double baseFov, int width, int height) {
		return widen(baseFov, DalriTorBars.projectionScale(width, height));
	}

	public static double widen(double baseFov, double scale) {
		if (!Double.isFinite(baseFov) || baseFov <= 0.0 || baseFov >= 179.0 || !Double.isFinite(scale) || scale <= 0.0 || scale >= 1.0) {
			return baseFov;
		}

		double halfFov = Math.toRadians(baseFov) * 0.5;
		// Scales the tangent of the half-angle. 70 degrees at scale 0.744 gives 2 * atan(0.700 /
		// 0.744) ≈ 86.5 degrees, capped at 179.
		return Math.min(179.0, Math.toDegrees(2.0 * Math.atan(Math.tan(halfFov) / scale)));
	}
}
