package nx.pingwheel.common.render;

import net.minecraft.class_310;
import net.minecraft.class_332;

/** Stand-in for Ping Wheel's overlay renderer, which the game calls in each frame. */
public final class OverlayRenderer {
	private OverlayRenderer() {
	}

	public static void draw(class_332 context, float tickDelta) {
		class_310.method_1551().field_1773.pingOverlay = true;
	}
}
