/*
 * Sets the fragment's fitCenter flag, which DetailMessageHandler passes to each new
 * WallpaperPagerAdapter.
 */
package com.talrivio.android.fragment;

final class PageSwipeListener {
    final WallpaperDetailsFragment fragment;

    PageSwipeListener(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public final void a(boolean flag) {
        fragment.fitCenter = flag;
    }
}
