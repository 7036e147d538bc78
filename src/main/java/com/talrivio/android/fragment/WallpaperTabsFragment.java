/*
 * Wallpaper section pager with three tabs. addTabs adds them through showTab codes 702, 701 and
 * 703, which map to categories, top and newest. getDefaultPage takes the starting page from the
 * DEFAULT_PAGE argument. Each tab selection is reported to Analytics with that tab's tag.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import me.beldavia.utility.Analytics;

public class WallpaperTabsFragment extends BasePagerFragment {
    public WallpaperTabsFragment() {
    }

    @Override
    public final int getDefaultPage() {
        Bundle bundle = getArguments();
        // 1 is used when there are no arguments or the key is missing.
        int i = 1;
        if (bundle != null) {
            i = bundle.getInt("DEFAULT_PAGE", 1);
        }
        return i;
    }

    @Override
    public final void addTabs() {
        setTabInitializer(new PagerTabInitializer(this));
        // The order of these calls sets the tab order: categories, then top, then new.
        showTab(702, null);
        showTab(701, null);
        showTab(703, null);
        tabStrip.setShouldExpand(true);
        tabStrip.setTabPaddingLeftRight(2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.wallpapers));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void showDescription(int i) {
        String s = tabAdapter.getTabTag(i);
        // The tag is "categories", "top" or "new", as given in showTab, and it is sent with a
        // count of 1.
        Analytics.trackEvent(getActivity(), "myapp_wallpapers", "click_button", s, 1L);
    }

    @Override
    public final String getPageTitle() {
        // Returns null, and onResume sets the action bar title instead.
        return null;
    }

    @Override
    protected final void showTab(int i, String s) {
        String s1 = s;
        // An empty title is treated like null, so the default string resource is used.
        if (s1 != null && s1.length() == 0) {
            s1 = null;
        }
        Bundle bundle = new Bundle();
        switch (i) {
            default:
                // An unknown code adds no tab.
                return;

            case 701:
                String s3;
                if (s1 == null) {
                    s3 = getString(R.string.wallpaper_title_top);
                } else {
                    s3 = s1;
                }
                tabAdapter.addTab(s3, TopWallpaperFragment.class.getName(), null, "top");
                return;

            case 703:
                String s2;
                if (s1 == null) {
                    s2 = getString(R.string.wallpaper_title_new);
                } else {
                    s2 = s1;
                }
                tabAdapter.addTab(s2, NewestWallpaperFragment.class.getName(), null, "new");
                return;

            case 702:
                // 702 leaves the switch and reaches the shared tail, which adds the categories
                // tab.
                break;
        }
        String s4;
        if (s1 == null) {
            s4 = getString(R.string.pager_title_category);
        } else {
            s4 = s1;
        }
        tabAdapter.addTab(s4, WallpaperCategoryListFragment.class.getName(), null, "categories");
    }
}
