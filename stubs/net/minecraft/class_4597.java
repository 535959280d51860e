package net.minecraft;

/** Stand-in for Minecraft's vertex consumer provider. */
public interface class_4597 {
	/** Stand-in for its immediate form, which draws what it buffers. */
	class class_4598 implements class_4597 {
	}
}
