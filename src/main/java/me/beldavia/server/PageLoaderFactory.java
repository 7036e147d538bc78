/*
 * Creates PageLoader instances through its single create method.
 */
package me.beldavia.server;

public abstract interface PageLoaderFactory
{
	public PageLoader create();
}
