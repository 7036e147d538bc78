/*
 * Pages a fixed list of prebuilt views in the guide pager. Each page's key object is the view
 * itself, added to the pager when instantiated and removed when destroyed.
 */
package com.talrivio.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    private List<View> views;

    public GuidePagerAdapter(GuideActivity parent, List list) {
        super();
        activity = parent;
        views = list;
    }

    @Override
    public final int getCount() {
        // The list passed to the constructor must not be null, and the page count follows its
        // size.
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(final View arg0, final Object arg1) {
        // Identity works because instantiateItem returns the same view it added.
        return arg0 == arg1;
    }

    @Override
    public final void destroyItem(final View container, final int position, final Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public final Object instantiateItem(final View container, final int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

}
