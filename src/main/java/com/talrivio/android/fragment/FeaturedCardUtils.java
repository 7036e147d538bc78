/*
 * Declares no members and only extends HomeItemHelper.
 */
package com.talrivio.android.fragment;

public final class FeaturedCardUtils extends HomeItemHelper {
}
