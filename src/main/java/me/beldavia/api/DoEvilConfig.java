package me.beldavia.api;

public final class DoEvilConfig {
	public int statusCode;
	public boolean enabled;
}
