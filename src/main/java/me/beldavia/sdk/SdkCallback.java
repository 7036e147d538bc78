/*
 * An empty interface; the shown code declares no methods.
 */
package me.beldavia.sdk;

public interface SdkCallback {
}
