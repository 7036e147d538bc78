/*
 * Exposes a loaded page body as a String; close ends its use.
 */
package me.beldavia.server;

public interface PageSource
{
	public abstract String getBody();
	 
	public abstract void close();
}
