/*
 * Intercepts class_309's method_1466 at its head and passes each key event to
 * DalriTorRuntime.handleF1Input, skipping the original handler when that returns true.
 */
package com.dalritor.mixin;

import com.dalritor.DalriTorRuntime;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Passes key input for the game window to the F1 handler and consumes it when handled. */
@Mixin(class_309.class)
public abstract class KeyboardF1Mixin {
	@Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
	private void dalritor$onKey(long window, int key, int scancode, int action, int modifiers,
			CallbackInfo callback) {
		class_310 client = class_310.method_1551();
		// The null check runs first, so the handle is only read from an existing window; events
		// from other windows pass through untouched.
		if (client.method_22683() != null
				&& window == client.method_22683().method_4490()
				&& DalriTorRuntime.handleF1Input(client, key, action)) {
			callback.cancel();
		}
	}
}
