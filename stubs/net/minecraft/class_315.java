package net.minecraft;

/** Stand-in for Minecraft's game options. */
public class class_315 {
	/** Hide GUI, the option vanilla's F1 toggles. */
	public boolean field_1842;
}
