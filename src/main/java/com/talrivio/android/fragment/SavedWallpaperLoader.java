package com.talrivio.android.fragment;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

final class SavedWallpaperLoader extends BaseAsyncLoader<WallpaperItemProto.WallpaperItem> {

    SavedWallpaperLoader(Context context) {
        super(context);
    }

    @Override
    public final List<WallpaperItemProto.WallpaperItem> loadItems() {
        List<WallpaperItemProto.WallpaperItem> list = new ArrayList<WallpaperItemProto.WallpaperItem>();
        File[] files = AppUtils.getWallpaperDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String url = "file://" + files[i].getAbsolutePath();
            list.add(new WallpaperItemProto.WallpaperItem().setFileName(files[i].getName()).setImgUrl(url)
                    .setListImg(url).setDetailImg(url).setSize(files[i].length()));
        }
        return list;
    }
}
