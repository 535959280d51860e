package com.dalritor.mixin;

import com.dalritor.DalriTorBars;
import com.dalritor.DalriTorRuntime;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the cinematic bars while F1 mode hides the player HUD.
 */
@Mixin(class_757.class)
public abstract class GameRendererBarsMixin {
    /**
     * Runs before the first overlay lookup in the world and HUD render pass. The bars are drawn
     * only when the level is rendered, the HUD is hidden, no screen is open and cinematic mode
     * is active.
     */
    @Inject(
            method = "method_3192",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_310;method_18506()Lnet/minecraft/class_4071;", ordinal = 0)
    )
    private void dalritor$renderHiddenHudBars(class_9779 tickCounter, boolean tick,
                                                 CallbackInfo callbackInfo) {
        class_310 client = class_310.method_1551();
        // The tick flag, a loaded level and the HUD-hidden option are all required; if any is
        // missing the pass draws nothing.
        if (!tick || client.field_1687 == null || !client.field_1690.field_1842) {
            return;
        }
        // An open screen skips the bars so they never cover it.
        if (client.field_1755 != null) {
            return;
        }
        if (!DalriTorRuntime.isCinematicModeActive()) {
            return;
        }

        class_332 context = new class_332(client, client.method_22940().method_23000());
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        // A zero or negative height means no bars for this size.
        int barHeight = DalriTorBars.barHeight(screenWidth, screenHeight);
        if (barHeight <= 0) {
            return;
        }
        // Opaque black in ARGB; the first fill covers the top strip from y 0 to barHeight.
        context.method_25294(0, 0, screenWidth, barHeight, 0xFF000000);
        // The second fill mirrors it at the bottom, ending at screenHeight.
        context.method_25294(0, screenHeight - barHeight, screenWidth, screenHeight, 0xFF000000);

        // Flush so the bars are drawn right away.
        context.method_51452();
    }
}
