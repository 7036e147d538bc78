package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;

/**
 * Top wallpapers of one category. The loader is given its category and writes the counts;
 * the page count is kept per category.
 */
public class CategoryTopWallpaperFragment extends WallpaperListFragment {
    public static int totalCount;
    int categoryId = -1;
    /** Page counts by category id: two category screens can be open at once. */
    static final java.util.Map<Integer, Integer> pageCount = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();
    private String gaCategoryName = "";

    public CategoryTopWallpaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // -1 when the argument is missing.
            categoryId = bundle1.getInt("DETAIL_CHILD_CATER_ID", -1);
            gaCategoryName = bundle1.getString("GA_CATEGORY_NAME");
        }
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }

    @Override
    protected final int getItemCount() {
        Integer pages = pageCount.get(categoryId);
        return pages == null ? 0 : pages;
    }

    @Override
    protected final Loader<List<WallpaperItemProto.WallpaperItem>> createLoader(int i) {
        return new CategoryTopWallpaperLoader(getActivity(), i, categoryId);
    }

    /**
     * Returns the total count from the last load, not a type.
     */
    @Override
    protected final int getTitleType() {
        return totalCount;
    }

    /**
     * Returns the category id set in onCreateView.
     */
    @Override
    protected final int getSortType() {
        return categoryId;
    }
}
