/*
 * Moves the screenshot page control to each newly selected pager position so the indicator follows
 * swipes; scroll progress and scroll-state changes are ignored.
 */
package com.talrivio.android;

import android.support.v4.view.ViewPager;

final class ScreenShotPageListener implements ViewPager.OnPageChangeListener {
    final ScreenShotActivity activity;

    ScreenShotPageListener(ScreenShotActivity parent) {
        activity = parent;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position,
        final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.pageControl.setCurrentPage(position);
    }
}
