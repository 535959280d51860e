/*
 * Stops class_759's method_22976 before any of its body runs on each call where
 * DalriTorRuntime.shouldHideFirstPersonHand() returns true.
 */
package com.dalritor.mixin;

import com.dalritor.DalriTorRuntime;

import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Suppresses first-person hand/item rendering while the hand should be hidden. */
@Mixin(value = class_759.class, priority = 1100)
public abstract class HandPositionMixin {
	/**
	 * Priority 1100 orders this mixin relative to others on class_759, whose default priority is
	 * 1000.
	 */
	@Inject(method = "method_22976", at = @At("HEAD"), cancellable = true)
	private void dalritor$hideHands(CallbackInfo callback) {
		if (DalriTorRuntime.shouldHideFirstPersonHand()) {
			callback.cancel();
		}
	}
}
