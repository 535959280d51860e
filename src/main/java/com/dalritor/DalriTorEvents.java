/*
 * Client hooks for a letterboxed view. While a world is loaded, each FOV computation lets
 * DalriTorLens reshape the field of view from the scaled GUI size, and the configured-FOV pass
 * also starts a new frame in DalriTorBars. The overlay registration adds a layer that draws black
 * bars sized by DalriTorBars and gates many HUD layers on one shared DalriTorRuntime check. The
 * hand hook asks DalriTorRuntime whether to hide the first-person hand.
 */
package com.dalritor;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;

public final class DalriTorEvents {
    /**
     * Each layer calls this supplier on every draw, so hiding takes effect in the next frame
     * without re-registering. A true result lets the layer draw.
     */
    private static final BooleanSupplier VANILLA_HUD_VISIBLE =
            () -> !DalriTorRuntime.shouldTemporarilyHideHudLayers();

    private DalriTorEvents() {
    }

    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        var minecraft = Minecraft.getInstance();
        // With no world loaded there is no view to reshape, so FOV events then keep their value
        // and leave the bar frame alone.
        if (minecraft.level == null) {
            return;
        }

        // Only the pass that uses the configured FOV starts a new letterbox frame.
        if (event.usedConfiguredFov()) {
            DalriTorBars.beginFrame();
        }
        double adjustedFov = DalriTorLens.apply(event.getFOV(), minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        // The event FOV is set only when the lens changed it, and the double is narrowed to the
        // float the event stores.
        if (adjustedFov != event.getFOV()) {
            event.setFOV((float)adjustedFov);
        }
    }

    public static boolean onRenderHand(RenderHandEvent event) {
        // A true return cancels the hand render for this frame.
        return DalriTorRuntime.shouldHideFirstPersonHand();
    }

    public static void onLayers(AddGuiOverlayLayersEvent event) {
        var layeredDraw = event.getLayeredDraw();
        layeredDraw.add(Identifier.fromNamespaceAndPath("dalritor", "letterbox"), (graphics, deltaTracker) -> {
            int width = graphics.guiWidth();
            int height = graphics.guiHeight();
            // With a 320 by 180 GUI and a bar of 20, the fills cover rows 0 to 20 and rows 160 to
            // 180 across the full width. A bar of 0 or less draws nothing.
            int bar = DalriTorBars.barHeight(width, height);
            if (bar > 0) {
                // 0xFF000000 is opaque black in ARGB.
                graphics.fill(0, 0, width, bar, 0xFF000000);
                graphics.fill(0, height - bar, width, height, 0xFF000000);
            }
        });

        layeredDraw.addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.CAMERA_OVERLAY, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.CROSSHAIR, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.CHANGE_STRATUM, VANILLA_HUD_VISIBLE);
        // These layers sit inside the hotbar-and-decorations group, so that group is named as the
        // parent rather than a sleep stack.
        for (var layer : new Identifier[] {
                ForgeLayeredDraw.SPECTATOR_HOTBAR,
                ForgeLayeredDraw.ITEM_HOTBAR,
                ForgeLayeredDraw.HEALTH_BAR,
                ForgeLayeredDraw.VEHICLE_HEALTH,
                ForgeLayeredDraw.BACKGROUND,
                ForgeLayeredDraw.EXPERIENCE_LEVEL,
                ForgeLayeredDraw.CONTEXTUAL_INFO,
                ForgeLayeredDraw.SELECTED_ITEM_NAME,
                ForgeLayeredDraw.SPECTATOR_ACTION
        }) {
            layeredDraw.addConditionTo(ForgeLayeredDraw.HOTBAR_AND_DECOS, layer, VANILLA_HUD_VISIBLE);
        }
        layeredDraw.addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.POTION_EFFECTS, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.PRE_SLEEP_STACK, ForgeLayeredDraw.BOSS_OVERLAY, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.DEMO_OVERLAY, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.SCOREBOARD, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.HOTBAR_MESSAGE, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.TITLE_OVERLAY, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.CHAT_OVERLAY, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.TAB_LIST, VANILLA_HUD_VISIBLE);
        layeredDraw.addConditionTo(ForgeLayeredDraw.POST_SLEEP_STACK, ForgeLayeredDraw.SUBTITLE_OVERLAY, VANILLA_HUD_VISIBLE);
        // This overload names the subtitle layer without a parent stack. The line before named it
        // within the post-sleep stack.
        layeredDraw.addConditionTo(ForgeLayeredDraw.SUBTITLE_OVERLAY, VANILLA_HUD_VISIBLE);
    }
}
