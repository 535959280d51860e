package punchy.client.render;

import net.minecraft.class_310;
import net.minecraft.class_746;

/** Stand-in for Punchy's first-person arm renderer, which the game calls in each frame. */
public final class PunchyArmRenderer {
	private PunchyArmRenderer() {
	}

	public static void renderFirstPerson(class_746 player, float tickDelta) {
		class_310.method_1551().field_1773.arms = true;
	}
}
