package net.minecraft;

/** Stand-in for Minecraft's loading overlay. */
public class class_4071 {
}
