package com.dalritor.compat.punchy;

import com.dalritor.DalriTorRuntime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Punchy renders the first-person arms itself, so cancel its renderer entry
 * point while the first-person hand should be hidden.
 */
@Pseudo
@Mixin(targets = "punchy/client/render/PunchyArmRenderer", remap = false)
public abstract class PunchyVisibilityMixin {
    /**
     * Punchy draws arms through its own renderer, so vanilla hand hiding alone would not hide
     * them; cancelling at HEAD skips that entry point entirely.
     */
    @Inject(method = "renderFirstPerson", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private static void dalritor$hideCinematicArms(CallbackInfo callback) {
        if (DalriTorRuntime.shouldHideFirstPersonHand()) {
            callback.cancel();
        }
    }
}
