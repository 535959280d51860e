package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for AutoConfig's config annotation: names the config's file. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
	String name();
}
