/*
 * Adds three hooks to class_329's method_1753: the head paints black bars and, when the runtime
 * asks, saves the HUD-hidden option and forces it on; the return hook puts the saved value back.
 * Both sides share dalritor$previousHideGui, so each save must pair with its restore.
 */
package com.dalritor.mixin;

import com.dalritor.DalriTorBars;
import com.dalritor.DalriTorRuntime;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the cinematic bars and temporarily hides the HUD when requested. */
@Mixin(class_329.class)
public abstract class GuiHudMixin {
	/**
	 * Null means nothing is saved; the boxed Boolean lets the restore hook tell that case apart
	 * from a saved false.
	 */
	@Unique
	private Boolean dalritor$previousHideGui;

	@Inject(method = "method_1753", at = @At("HEAD"))
	private void dalritor$renderBars(class_332 graphics, class_9779 deltaTracker,
			CallbackInfo callback) {
		int width = graphics.method_51421();
		int height = graphics.method_51443();
		int bar = DalriTorBars.barHeight(width, height);

		// A height of 0 or less draws nothing; e.g. bar 40 on a 1920x1080 screen fills rows 0–40
		// and 1040–1080.
		if (bar > 0) {
			graphics.method_25294(0, 0, width, bar, 0xFF000000);
			graphics.method_25294(0, height - bar, width, height, 0xFF000000);
		}
	}

	@Inject(method = "method_1753", at = @At("HEAD"))
	private void dalritor$hideHudForHandsMode(CallbackInfo callback) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || !DalriTorRuntime.shouldTemporarilyHideHudLayers()) {
			return;
		}

		dalritor$previousHideGui = client.field_1690.field_1842;
		client.field_1690.field_1842 = true;
	}

	@Inject(method = "method_1753", at = @At("RETURN"))
	private void dalritor$restoreHudOption(CallbackInfo callback) {
		if (dalritor$previousHideGui == null) {
			return;
		}

		class_310.method_1551().field_1690.field_1842 = dalritor$previousHideGui;
		dalritor$previousHideGui = null;
	}
}
