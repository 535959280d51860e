/*
 * Wraps class_757's method_3196 so every field of view it returns passes through DalriTorLens, and
 * starts a new DalriTorBars frame on calls where changingFov is true.
 */
package com.dalritor.mixin;

import com.dalritor.DalriTorBars;
import com.dalritor.DalriTorLens;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;

/** Applies the anamorphic lens to the field of view. */
@Mixin(class_757.class)
public abstract class AnamorphicFovMixin {
	@WrapMethod(method = "method_3196")
	private double dalritor$widen(class_4184 camera, float tickDelta, boolean changingFov,
			Operation<Double> original) {
		// The bar frame is reset before the original runs, and only on calls with changingFov set.
		if (changingFov) {
			DalriTorBars.beginFrame();
		}

		double baseFov = original.call(camera, tickDelta, changingFov);
		class_310 client = class_310.method_1551();
		// While field_1687 is null the unmodified value is returned, so the lens never applies
		// there.
		if (client.field_1687 == null) {
			return baseFov;
		}

		return DalriTorLens.apply(baseFov, client.method_22683().method_4486(),
				client.method_22683().method_4502());
	}
}
