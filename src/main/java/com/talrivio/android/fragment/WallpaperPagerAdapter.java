/*
 * Feeds the pager one WallpaperPageFragment per entry in the owner's wallpapers list. Each page
 * gets the item's image URLs, a half-screen decode size, and the owner's display options and load
 * listener with this adapter's view mode.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

final class WallpaperPagerAdapter extends FragmentStatePagerAdapter {

	@Override
	public Fragment getItem(int position) {
		WallpaperItemProto.WallpaperItem item = owner.wallpapers.get(position);
		Bundle args = new Bundle();
		// A null item yields a page with no URLs and a zero size.
		if (item != null) {
			args.putString("ImgUrl", item.getImgUrl());
			args.putString("DetailImg", item.getDetailImg());
			args.putInt("Width", width);
			args.putInt("Height", height);
		}
		WallpaperPageFragment fragment = (WallpaperPageFragment) 
				WallpaperPageFragment.instantiate(context, WallpaperPageFragment.class.getName(), args);
		fragment.setLoadParams(owner.displayOptions, owner.loadListener, entireMode);
		return fragment;
	}

	@Override
	public int getCount() {
		// No list yet means no pages.
		return owner.wallpapers == null ? 0 : owner.wallpapers.size();
	}

	public boolean isEntireMode() {
		return entireMode;
	}

	final WallpaperDetailsFragment owner;
	private Context context;
	private int width;
	private int height;
	/**
	 * Fixed for the adapter's life; changing the mode needs a new adapter, which the delete path
	 * builds.
	 */
	private boolean entireMode;

	public WallpaperPagerAdapter(WallpaperDetailsFragment fragment1, FragmentActivity activity, boolean flag) {
		super(activity.getSupportFragmentManager());
		owner = fragment1;
		context = activity;
		int[] sizes = AppUtils.getScreenSize(context);
		// Half the screen: for example, 1080×1920 gives 540×960.
		width = sizes[0] / 2;
        height = sizes[1] / 2;
        entireMode = flag;
	}
}
