/*
 * Handles the update button on the single-update home row. It marks the update card as acted on
 * and shows a toast when a network is available. For a one-app list it then asks AppUtils to
 * choose a network, after which UpdateDownloadCallback starts the download. The fields are
 * package-private because UpdateDownloadCallback reads them.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.AppUtils;

final class UpdateAllClickListener implements View.OnClickListener {
	
	UpdateAllClickListener(HomeFragment fragment,int appCount,List appDetailList,View view, HomePageListProto.HomePageList.HomePageListItem item) {
		this.fragment = fragment;
		this.appCount=appCount;
		this.appDetailList=appDetailList;
		this.view=view;
		this.item=item;
		
	}
	
	@Override
	public void onClick(View v) {
		// Type 6 is the update card in recordHomeItemOperated.
		HomeItemHelper.recordHomeItemOperated(fragment, 6);
		if(AppUtils.isNetworkAvailable(fragment.getActivity()))
			 {
			 Toast.makeText(fragment.getActivity(),fragment.getActivity().getString(R.string.update_start_downloading) , Toast.LENGTH_LONG).show();
			 }
			 
		// Only a one-app list starts a download here. With more apps the click only records the
		// action and shows the toast.
		if(appCount==1)
			{
			HomePageListProto.HomePageList.ManageItemAppDetail anapp=(HomePageListProto.HomePageList.ManageItemAppDetail)appDetailList.get(0);
			
				if(anapp!=null){
					long size = anapp.getApkSize();
					// The detail's APK size goes to the network check, together with the callback
					// that starts the download.
					AppUtils.checkNetworkAndDownload(fragment.getActivity(), size, new UpdateDownloadCallback(this,anapp));
					}
				
		}
		
	}
	
	final HomeFragment fragment;
	final int appCount;
	final List appDetailList;
	final View view;
	final HomePageListProto.HomePageList.HomePageListItem  item;
}
