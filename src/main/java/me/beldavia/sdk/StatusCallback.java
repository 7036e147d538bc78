/*
 * An empty interface; PivotActivity keeps one in statusListener.
 */
package me.beldavia.sdk;

public interface StatusCallback {
}
