package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import nx.pingwheel.common.render.OverlayRenderer;
import punchy.client.render.PunchyArmRenderer;

/** Stand-in for Minecraft's game renderer: renders a frame, recording what it drew. */
public class class_757 {
	private final class_310 client;
	private final class_4184 camera = new class_4184();
	private final class_759 heldItemRenderer = new class_759();

	/** What the last frame drew: the FOV it used, its fills, and which parts drew. */
	public double fov;
	public final List<String> fills = new ArrayList<>();
	public boolean hud;
	public boolean hand;
	public boolean arms;
	public boolean pingOverlay;

	public class_757(class_310 client) {
		this.client = client;
	}

	/** Renders one frame: the world with the hand and the HUD, the mods' overlays, then the loading overlay. */
	public void method_3192(class_9779 tickCounter, boolean tick) {
		// Each frame is drawn at the end of its tick.
		float tickDelta = 1.0F;
		fills.clear();
		hud = hand = arms = pingOverlay = false;
		fov = method_3196(camera, tickDelta, true);
		class_332 context = new class_332(client, client.method_22940().method_23000());
		if (tick && client.field_1687 != null) {
			heldItemRenderer.method_22976(tickDelta, client.method_22940().method_23000(), client.field_1724, 0xF000F0);
			PunchyArmRenderer.renderFirstPerson(client.field_1724, tickDelta);
			if (!client.field_1690.field_1842) {
				client.field_1705.method_1753(context, tickCounter);
			}
		}
		OverlayRenderer.draw(context, tickDelta);
		context.method_51452();
		client.method_18506();
	}

	/** The field of view, the options' default of 70 degrees. */
	public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
		// Fixed at 70 here; Minecraft's follows the FOV option and effects.
		return 70.0;
	}
}
