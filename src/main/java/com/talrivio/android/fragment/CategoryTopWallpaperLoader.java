package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.client.WallpaperListRequest;
import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperListProto;

public final class CategoryTopWallpaperLoader extends BaseAsyncLoader<WallpaperItemProto.WallpaperItem> {
    private int page;

    private final int categoryId;

    public CategoryTopWallpaperLoader(Context context, int i, int categoryId) {
        super(context);
        this.categoryId = categoryId;
        page = 0;
        page = i;
    }

    /**
     * Requests page, sort "0" and the given category. totalCount is updated on every call.
     * pageCount and the list change only for a non-empty page, so an empty page returns null and
     * keeps the old page count.
     */
    @Override
    public final List<WallpaperItemProto.WallpaperItem> loadItems() {
        List<WallpaperItemProto.WallpaperItem> list = null;
        WallpaperListRequest api = WallpaperListRequest.getInstance(getContext());
        WallpaperListProto.WallpaperList wallpaperlist = (WallpaperListProto.WallpaperList) api.request(new String[]{
            String.valueOf(page), "0", String.valueOf(categoryId)
        });
        CategoryTopWallpaperFragment.totalCount = api.getTotalCount();
        if (wallpaperlist != null && wallpaperlist.getWallpagerCount() > 0) {
            CategoryTopWallpaperFragment.pageCount.put(categoryId, wallpaperlist.getPagesCount());
            list = wallpaperlist.getWallpagerList();
        }
        return list;
    }
}
