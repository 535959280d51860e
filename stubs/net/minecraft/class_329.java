package net.minecraft;

/** Stand-in for Minecraft's in-game HUD: it draws only while the hide-GUI option is off. */
public class class_329 {
	private final class_310 client;

	public class_329(class_310 client) {
		this.client = client;
	}

	public void method_1753(class_332 context, class_9779 tickCounter) {
		if (!client.field_1690.field_1842) {
			client.field_1773.hud = true;
		}
	}
}
