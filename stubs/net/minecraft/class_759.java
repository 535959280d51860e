package net.minecraft;

/** Stand-in for Minecraft's first-person hand and held item renderer. */
public class class_759 {
	public void method_22976(float tickDelta, class_4597.class_4598 vertexConsumers, class_746 player, int light) {
		class_310.method_1551().field_1773.hand = true;
	}
}
