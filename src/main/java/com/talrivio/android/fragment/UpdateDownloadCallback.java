/*
 * Runs after the network choice for a single-app update from UpdateAllClickListener. It starts the
 * download at the detail's update version, opens MyAppsUpdateActivity, marks the update card as
 * acted on, collapses the home row and sends an analytics event. It reads the fragment, row view
 * and item from the listener that created it.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsUpdateActivity;
import com.talrivio.android.base.AppActionHelper;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.DownloadNetworkCallback;

final class UpdateDownloadCallback implements DownloadNetworkCallback {
	
	UpdateDownloadCallback(UpdateAllClickListener ref,HomePageListProto.HomePageList.ManageItemAppDetail anapp) {
	
		this.fatherRef=ref;
		this.anapp=anapp;
		
	}
	

	@Override
	public void onNetworkChosen(boolean shouldSetWifiCharging) {
		AppActionHelper downloader=AppActionHelper.forActivity(fatherRef.fragment.getActivity());
		// If no AppActionHelper is returned, none of these steps run.
		if (downloader != null) {
			downloader.startDownloadSimple(anapp.getAppName(), anapp.getPkg(),
					anapp.getDownloadURL(), anapp.getIconurl(),
					anapp.getUpdateVersion(), anapp.getUpdateVersionCode(),
					anapp.getSignature(), shouldSetWifiCharging, false);
		
			final Intent intent = new Intent(fatherRef.fragment.getActivity(), MyAppsUpdateActivity.class);
			fatherRef.fragment.startActivity(intent);
			
			HomeItemHelper.recordHomeItemOperated(fatherRef.fragment, 6);
			// Loader id 1 with action 0 collapses the row before the item is removed from the
			// adapter and from that loader.
			HomeItemHelper.onHomeItemAction(fatherRef.view, fatherRef.fragment, 1, 0, fatherRef.item);
			
			Analytics.trackEvent(fatherRef.fragment.getActivity(),"MainPage", "update", null, 0L);
		}
	}
	
	private final UpdateAllClickListener fatherRef;
	private final HomePageListProto.HomePageList.ManageItemAppDetail  anapp;


}
