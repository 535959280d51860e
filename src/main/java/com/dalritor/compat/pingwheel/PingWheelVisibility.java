/*
 * Returns false while the client's field_1724 is null; otherwise hides whenever the HUD-hidden
 * option is on or cinematic mode is active.
 */
package com.dalritor.compat.pingwheel;

import com.dalritor.DalriTorRuntime;

import net.minecraft.class_310;

/** Decides when Ping Wheel's overlay should be hidden. */
public final class PingWheelVisibility {
	private PingWheelVisibility() {
	}

	public static boolean shouldHide() {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) {
			return false;
		}

		boolean hudHidden = client.field_1690.field_1842;
		return hudHidden || DalriTorRuntime.isCinematicModeActive();
	}
}
