package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's keyboard handler: a press of F1 toggles the hide-GUI option. */
public class class_309 {
	private final class_310 client;

	public class_309(class_310 client) {
		this.client = client;
	}

	public void method_1466(long window, int key, int scancode, int action, int modifiers) {
		if (window == client.method_22683().method_4490() && key == GLFW.GLFW_KEY_F1 && action == GLFW.GLFW_PRESS) {
			client.field_1690.field_1842 = !client.field_1690.field_1842;
		}
	}
}
