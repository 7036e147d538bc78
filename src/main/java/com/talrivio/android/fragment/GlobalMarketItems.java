/*
 * A HomeItemHelper subclass that adds nothing of its own.
 */
package com.talrivio.android.fragment;

public final class GlobalMarketItems extends HomeItemHelper {
}
