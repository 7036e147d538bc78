/*
 * Takes a message carrying a WallpaperItem and copies its fields into the owning fragment's
 * argument bundle, under the keys bindArguments reads. It then asks the fragment to bind that
 * bundle. A null item leaves the bundle unchanged, but the bind still runs.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.WallpaperItemProto.WallpaperItem;

final class DetailsHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A non-null obj of any other type throws ClassCastException here.
		WallpaperItem wallpaperItem=(WallpaperItem) msg.obj;
		if (wallpaperItem!=null) {
			owner.arguments.putString("imgUrl", wallpaperItem.getImgUrl() );
			owner.arguments.putLong("size", wallpaperItem.getSize());
			owner.arguments.putString("resolution", wallpaperItem.getResolution());
			owner.arguments.putString("categoryName", wallpaperItem.getCategoryName());
			owner.arguments.putString("downloadCount",wallpaperItem.getDownloadCount());
			owner.arguments.putString("fileName", wallpaperItem.getFileName());
			owner.arguments.putString("detailImg",wallpaperItem.getDetailImg());
			owner.arguments.putString("listImg", wallpaperItem.getListImg());
			owner.arguments.putString("shareContent", wallpaperItem.getShareContent());
			owner.arguments.putString("shareLink", wallpaperItem.getShareLink());
			owner.arguments.putString("listImg", wallpaperItem.getListImg());
			// Position and page counts are reset to zero. Setting isSingle to true makes
			// bindArguments skip LoadWallpapersTask, so only this one item is shown.
			owner.arguments.putBoolean("isManager", false);
			owner.arguments.putInt("page", 0);
			owner.arguments.putBoolean("isHome", false);
			owner.arguments.putInt("tab", 0);
			owner.arguments.putInt("position", 0);
			owner.arguments.putInt("categoryId", 0);
			owner.arguments.putInt("pagesCount", 0);
			owner.arguments.putBoolean("isSingle", true);
		}
		owner.bindArguments(owner.arguments);
	}
	final WallpaperDetailsFragment owner;
	
	/**
	 * Handler's no-argument constructor binds it to the looper of the thread that builds it, which
	 * is the thread creating the fragment.
	 */
	DetailsHandler(WallpaperDetailsFragment fragment1) {

		super();
		owner = fragment1;
	}
}
