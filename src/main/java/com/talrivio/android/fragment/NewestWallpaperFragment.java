/*
 * Newest-wallpaper tab without a category. It creates a NewestWallpaperLoader for each page and
 * reads back the counts that loader writes into its static fields.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;

public class NewestWallpaperFragment extends WallpaperListFragment {
    public static int totalCount;
    /**
     * Shared by every instance. It stays 0 until a loader receives a non-empty page.
     */
    static int pageCount;

    public NewestWallpaperFragment() {
    }

    @Override
    protected final int getItemCount() {
        return pageCount;
    }

    @Override
    protected final Loader<List<WallpaperItemProto.WallpaperItem>> createLoader(int i) {
        return new NewestWallpaperLoader(getActivity(), i);
    }

    @Override
    protected final int getTitleType() {
        return totalCount;
    }

    @Override
    protected final int getSortType() {
        // Returns -1, the same value the loader sends as its category parameter.
        return -1;
    }
}
