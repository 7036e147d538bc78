package me.beldavia.lib.bsdiff;

/** Patching is done by the jbsdiff library (pure Java), so it is always available. */
public final class BSDiff {
	public static boolean isLoaded = true;
}
