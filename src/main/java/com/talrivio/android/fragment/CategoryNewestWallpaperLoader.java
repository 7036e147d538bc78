package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.client.WallpaperListRequest;
import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperListProto;

public final class CategoryNewestWallpaperLoader extends BaseAsyncLoader<WallpaperItemProto.WallpaperItem> {
    private int page;

    private final int categoryId;

    public CategoryNewestWallpaperLoader(Context context, int i, int categoryId) {
        super(context);
        this.categoryId = categoryId;
        page = 0;
        page = i;
    }

    /**
     * Requests page, sort "1" and the given category. totalCount is updated on every call.
     * pageCount and the list change only for a non-empty page, so an empty page returns null and
     * keeps the previous page count.
     */
    @Override
    public final List<WallpaperItemProto.WallpaperItem> loadItems() {
        List<WallpaperItemProto.WallpaperItem> list = null;
        WallpaperListRequest api = WallpaperListRequest.getInstance(getContext());
        WallpaperListProto.WallpaperList wallpaperlist = (WallpaperListProto.WallpaperList) api.request(new String[]{
            String.valueOf(page), "1", String.valueOf(categoryId)
        });
        CategoryNewestWallpaperFragment.totalCount = api.getTotalCount();
        if (wallpaperlist != null && wallpaperlist.getWallpagerCount() > 0) {
            CategoryNewestWallpaperFragment.pageCount.put(categoryId, wallpaperlist.getPagesCount());
            list = wallpaperlist.getWallpagerList();
        }
        return list;
    }
}
