/*
 * Shows wallpaper categories through a WallpaperCategoryLoader built per category id; the loader
 * fills the static totalCount and currentPage, which getCategoryType and getSource then return.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

public class WallpaperCategoryListFragment extends CategoryFragment {

    public static int totalCount = 0;

    static int currentPage = 1;

    @Override
    protected final Loader<List<ItemStatus>> createLoader(int categoryId) {
        return new WallpaperCategoryLoader(getActivity(), categoryId);
    }

    @Override
    protected final int getSource() {
        return currentPage;
    }

    @Override
    protected final int getCategoryType() {
        return totalCount;
    }

}
