package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.client.CategoryWallpaperListRequest;
import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperListProto;

public final class CategoryNewestWallpaperLoader extends AppListLoader<WallpaperItemProto.WallpaperItem> {
    private int page;

    public CategoryNewestWallpaperLoader(Context context, int i) {
        super(context);
        page = 0;
        page = i;
    }

    /**
     * Requests page, sort "1" and the static category. totalCount is updated on every call.
     * pageCount and the list change only for a non-empty page, so an empty page returns null and
     * keeps the previous pageCount.
     */
    @Override
    public final List<WallpaperItemProto.WallpaperItem> loadItems() {
        List<WallpaperItemProto.WallpaperItem> list = null;
        CategoryWallpaperListRequest api = CategoryWallpaperListRequest.getInstance(getContext());
        WallpaperListProto.WallpaperList wallpaperlist = (WallpaperListProto.WallpaperList) api.request(new String[]{
            String.valueOf(page), "1", String.valueOf(CategoryNewestWallpaperFragment.categoryId)
        });
        CategoryNewestWallpaperFragment.totalCount = api.getTotalCount();
        if (wallpaperlist != null && wallpaperlist.getWallpagerCount() > 0) {
            CategoryNewestWallpaperFragment.pageCount = wallpaperlist.getPagesCount();
            list = wallpaperlist.getWallpagerList();
        }
        return list;
    }
}
