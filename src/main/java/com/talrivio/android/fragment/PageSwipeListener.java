package com.talrivio.android.fragment;

final class PageSwipeListener {
    final WallpaperDetailsFragment fragment;

    private PageSwipeListener(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    PageSwipeListener(WallpaperDetailsFragment fragment, byte unused) {
        this(fragment);
    }

    /**
     * Stores the flag in fitCenter, which the next WallpaperPagerAdapter built by the handler
     * receives.
     */
    public final void a(boolean flag) {
        fragment.fitCenter = flag;
    }
}
