package net.minecraft;

/** Stand-in for Minecraft's camera. */
public class class_4184 {
}
