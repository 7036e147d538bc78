/*
 * On a tap on the share button, logs a share event and asks the fragment to share the wallpaper
 * image with the share_wallpaper text. It then saves a user action for the item's link
 * asynchronously. The field named position holds the share count that WallpaperItemBuilder
 * computed.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.UserActionStore;

final class WallpaperShareClickListener implements
		View.OnClickListener {

	final HomePageListItem homeItem;
	final HomeFragment fragment;
	final TextView shareCountView;
	final int position;
	WallpaperShareClickListener(HomeFragment fragment2,
			HomePageListItem homeItem, TextView shareCountView,
			int position) {
		fragment = fragment2;
		this.homeItem = homeItem;
		this.shareCountView = shareCountView;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		HomeFragment homeFragment = fragment;
		HomePageListItem homeItem = this.homeItem;
		TextView textView = shareCountView;
		int i = position;
		Analytics.trackEvent(
				homeFragment.getActivity(),
				"MainPage_wallpaper", "share",
				null, 1);
		// Passes the count view and the share count to HomeFragment.share, together with the image
		// and the share text.
		homeFragment.share(
				homeItem.getImage(),
				homeFragment.getActivity().getString(R.string.share_wallpaper),
				null, textView, i);

		// The item's link is saved with zero values in both numeric arguments.
		UserActionStore.saveActionAsync(
				homeFragment.getActivity(),
				0, homeItem.getLink(), 0);
	
	}

}
