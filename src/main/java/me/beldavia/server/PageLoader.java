/*
 * Contract for opening a PageSource and later releasing the loader.
 */
package me.beldavia.server;

import java.io.IOException;

public interface PageLoader
{
	public abstract PageSource open() throws IOException;
	 
	public abstract void release();
}
