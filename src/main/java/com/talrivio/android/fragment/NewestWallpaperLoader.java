/*
 * Loads one page of newest wallpapers by sending page, sort "1" and category "-1", and stores the
 * counts in NewestWallpaperFragment's static fields for the fragment to read.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.client.WallpaperListRequest;
import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperListProto;

public final class NewestWallpaperLoader extends BaseAsyncLoader<WallpaperItemProto.WallpaperItem> {
    private int page;

    public NewestWallpaperLoader(Context context, int i) {
        super(context);
        page = 0;
        page = i;
    }

    @Override
    public final List<WallpaperItemProto.WallpaperItem> loadItems() {
        List<WallpaperItemProto.WallpaperItem> list = null;
        WallpaperListRequest api = WallpaperListRequest.getInstance(getContext());
        WallpaperListProto.WallpaperList wallpaperlist = (WallpaperListProto.WallpaperList) api.request(new String[]{
            String.valueOf(page), "1", "-1"
        });
        // Written on every call, even when the page is null or empty.
        NewestWallpaperFragment.totalCount = api.getTotalCount();
        // Only a non-empty page updates pageCount and the list. An empty page returns null and
        // keeps the previous page count.
        if (wallpaperlist != null && wallpaperlist.getWallpagerCount() > 0) {
            NewestWallpaperFragment.pageCount = wallpaperlist.getPagesCount();
            list = wallpaperlist.getWallpagerList();
        }
        return list;
    }
}
