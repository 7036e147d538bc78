/*
 * Empty subclass of HomeItemHelper that adds no members.
 */
package com.talrivio.android.fragment;

public final class HomeFragmentImpl extends HomeItemHelper {
}
