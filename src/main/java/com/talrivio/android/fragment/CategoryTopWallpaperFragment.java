package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;

/**
 * Top wallpapers of one category. Its state lives in statics that the loader reads and writes, so
 * every instance shares one category and one set of counts.
 */
public class CategoryTopWallpaperFragment extends WallpaperListFragment {
    public static int totalCount;
    static int categoryId = -1;
    static int pageCount;
    private String gaCategoryName = "";

    public CategoryTopWallpaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            // -1 when the argument is missing. The loader reads this static when it loads, so the
            // most recently created fragment's category is used.
            categoryId = bundle1.getInt("DETAIL_CHILD_CATER_ID", -1);
            gaCategoryName = bundle1.getString("GA_CATEGORY_NAME");
        }
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }

    @Override
    protected final int getItemCount() {
        return pageCount;
    }

    @Override
    protected final Loader<List<WallpaperItemProto.WallpaperItem>> createLoader(int i) {
        return new CategoryTopWallpaperLoader(getActivity(), i);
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
