/*
 * Keeps the guide's page indicator in step with the pager by passing each newly selected position
 * to the activity; scroll progress and scroll-state changes are ignored.
 */
package com.talrivio.android;

import android.support.v4.view.ViewPager;

final class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity parent) {
        activity = parent;
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.updatePageIndicator(position);
    }

    @Override
    public final void onPageScrolled(final int p1, final float p2, final int p3) {
    }

    @Override
    public final void onPageScrollStateChanged(final int position) {
    }
}
