/*
 * Supplies screenshot pages to a fragment pager from a list of class names and argument bundles,
 * creating each fragment on demand. Pages are appended with addPage, and both getCount and size
 * report the list's length.
 */
package com.talrivio.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ScreenShotPagerAdapter extends FragmentPagerAdapter {
    final ScreenShotActivity activity;
    private List<PageEntry> pages = new ArrayList<PageEntry>();
    private Context context;

    public ScreenShotPagerAdapter(ScreenShotActivity activity, FragmentActivity fa) {
        // The fragment manager comes from the given FragmentActivity, which also serves as the
        // context for creating fragments.
        super(fa.getSupportFragmentManager());
        this.activity = activity;
        context = fa;
    }

    public final void addPage(String className, Bundle args) {
        pages.add(new PageEntry(this, className, args));
    }

    @Override
    public final Fragment getItem(int position) {
        // Fragment.instantiate loads the named class, creates it through its no-argument
        // constructor and sets the bundle as its arguments.
        return Fragment.instantiate(context,
                pages.get(position).className, pages.get(position).arguments);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public final int size() {
        return pages.size();
    }

}
