/*
 * Finishes the collapse started by HomeItemHelper.onHomeItemAction. When the animation ends it
 * removes the home item from the adapter's list and from its loader, sets the adapter count to the
 * loader's remaining count and redraws the list.
 */
package com.talrivio.android.fragment;

import android.view.animation.Animation;

import me.beldavia.protobuf.HomePageListProto;

final class HomeItemRemoveListener implements Animation.AnimationListener {
	
	HomeItemRemoveListener(HomeFragment fragment, HomePageListProto.HomePageList.HomePageListItem item, int loaderId) {
		this.fragment = fragment;
		this.item = item;
		this.loaderId = loaderId;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Removing here rather than at the start keeps the row in the adapter until the collapse
		// has finished.
		fragment.getAdapter().getItems().remove(item);
		int remainCount = HomeItemHelper.queryLoader(fragment, loaderId, item);
		fragment.getAdapter().updateItemCount(remainCount);
		fragment.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
	
	private final HomeFragment fragment;
	private final HomePageListProto.HomePageList.HomePageListItem item;
	private final int loaderId;
}
