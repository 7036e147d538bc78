/*
 * On a tap on the wallpaper image, builds a Featured proto from the title, link type and link and
 * opens it. It then syncs the home item in the background through WallpaperItemBuilder and logs a
 * wallpaper_detail event. Unlike FeaturedLinkClickListener, it passes link type 0 through
 * unchanged.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;

final class HomeWallpaperClickListener implements
		View.OnClickListener {
	final String title;
	final int linkType;
	final HomePageListItem homeItem;
	final HomeFragment fragment;
	final String link;
	HomeWallpaperClickListener(
			String title, int linkType, String link, HomeFragment fragment,
			HomePageListItem homeItem) {
		this.title = title;
		this.linkType = linkType;
		this.link = link;
		this.fragment = fragment;
		this.homeItem = homeItem;
	}

	@Override
	public final void onClick(View v) {
		// Copies the fields into locals; the locals shadow the fields without changing behaviour.
		String title = this.title;
		int linkType = this.linkType;
		String link = this.link;
		HomeFragment homeFragment = fragment;
		HomePageListItem homeItem = this.homeItem;
		FeaturedProto.Featured featured = new FeaturedProto.Featured();
		featured.setTitle(title);
		featured.setLinkType(linkType);
		featured.setLink(link);
		FeaturedLinkHandler.openFeatured(
				homeFragment.getActivity(), featured, false);
		WallpaperItemBuilder.syncInBackground(
				homeFragment, homeItem.getId(),
				homeItem.getType());
		// The event has no label and a value of 1.
		Analytics.trackEvent(
				homeFragment.getActivity(),
				"MainPage_wallpaper",
				"wallpaper_detail",
				null,
				1);

	}

}
