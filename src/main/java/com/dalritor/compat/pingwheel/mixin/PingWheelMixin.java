/*
 * Hooks Ping Wheel's overlay renderer so its draw call returns early on any frame where the shared
 * PingWheelVisibility check says to hide.
 */
package com.dalritor.compat.pingwheel.mixin;

import com.dalritor.compat.pingwheel.PingWheelVisibility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels Ping Wheel's overlay drawing while it should be hidden.
 */
@Pseudo
@Mixin(targets = "nx/pingwheel/common/render/OverlayRenderer", remap = false)
public abstract class PingWheelMixin {
	/**
	 * The require = 1 setting makes mixin application fail if draw cannot be matched.
	 */
	@Inject(method = "draw", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
	private static void dalritor$hidePingOverlay(CallbackInfo ci) {
		if (PingWheelVisibility.shouldHide()) {
			ci.cancel();
		}
	}
}
