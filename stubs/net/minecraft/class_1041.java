package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's window: a real GLFW window, drawn at GUI scale 1. */
public class class_1041 {
	private final long handle;
	private int width = 854;
	private int height = 480;

	public class_1041() {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("GLFW could not start: no display");
		}
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0L, 0L);
	}

	public long method_4490() {
		return handle;
	}

	public int method_4486() {
		return width;
	}

	public int method_4502() {
		return height;
	}

	/** Resizes the window, as a player dragging its edge would. */
	public void resize(int width, int height) {
		GLFW.glfwSetWindowSize(handle, width, height);
		this.width = width;
		this.height = height;
	}
}
