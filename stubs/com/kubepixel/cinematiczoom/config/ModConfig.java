package com.kubepixel.cinematiczoom.config;

import me.shedaniel.autoconfig.annotation.Config;

/** Stand-in for Cinematic Zoom's config, kept in config/cinematiczoom.json. */
@Config(name = "cinematiczoom")
public class ModConfig {
	public int smoothMs = 250;
	public boolean useAspectRatio = true;
	public double targetAspectRatio = 2.0;
	public int barHeight = 100;
	public boolean hideHudDuringZoom = true;
}
