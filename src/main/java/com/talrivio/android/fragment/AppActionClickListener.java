/*
 * Handles a tap on an app's action button by looking up the app's status in
 * AppsStatusProvider.statusMap and choosing what to do from it. Depending on the status, the tap
 * restarts a download, installs a downloaded app, starts a download, launches the app, or runs a
 * compatibility check that may later start a download through DeferredActionCallback. The status
 * switch and the adapter refresh run only while the fragment is added. The background sync and the
 * analytics event run on every click.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class AppActionClickListener implements
		android.view.View.OnClickListener {
	final HomeFragment fragment;
	final AppListItem appItem;
	final int position;
	final HomePageListItem homeItem;
	AppActionClickListener(
			HomeFragment homeFragment, AppListItem appItem,
			int position, HomePageListItem homeItem) {
		fragment = homeFragment;
		this.appItem = appItem;
		this.position = position;
		this.homeItem = homeItem;
	}

	@Override
	public final void onClick(View v) {

		if (fragment.isAdded()) {
			AppActionHelper actions = AppActionHelper
					.forActivity(fragment.getActivity());
			final Integer appStatus = AppsStatusProvider.statusMap.get(appItem
					.getId());
			// an app without a known status is handled like the default case
			switch (appStatus == null ? -1 : appStatus) {
			case 100:
			case 130:
			case 140:
			case 180:
			case 190:
			case 210:
			case 220:
			case 300:
			case 800:
				// Restarting happens only for position 1. At any other position these statuses do
				// nothing here except the adapter refresh below.
				if (position == 1) {
					AppDownloadHelper.restartDownload(fragment.getActivity(),
							appItem.getId());
				}
				break;
			case 200:
				actions.installDownloadedApp(appItem.getId());
				break;
			case 500:
				// The flag is true here, while DeferredActionCallback passes false when it starts
				// a download.
				HomeAppraisalCardBinder.startAppDownload(fragment,
						appItem, true, position);
				break;
			case 600:
				actions.launchApp(appItem.getId());
				break;
			// A download starts only if AppUtils.checkCompatibility calls
			// DeferredActionCallback.onConfirm.
			default:
				AppUtils.checkCompatibility(
						fragment.getActivity(),
						new DeferredActionCallback(fragment,
								appItem, position),
						appItem.getMinSdkVersion(), appItem.getBrand(),
						appItem.getNeedGS(), appItem.getName());
				break;
			}
			// Redraws every row once the action is dispatched, and is skipped when the fragment
			// has no adapter.
			HomeAdapter adapter = fragment.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
		// This sits outside the isAdded check, so it runs even when the fragment is no longer
		// added.
		HomeItemHelper
				.syncInBackground(fragment, homeItem.getId(),
						homeItem.getType());
		Analytics.trackEvent(fragment.getActivity(),
				"like_dislike", "click_item",
				"like_dislike_recommend", 1);

		
	}

}
