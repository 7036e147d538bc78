/*
 * Loads the like/dislike recommendation list off the UI thread and shows it in a
 * RecommendViewHolder. doInBackground queries "apps/appraisal" with the request key and the type.
 * onPostExecute stores the result in HomeAppraisalCardBinder.appraisalItems, hides the loading
 * mask, and then either fills the cluster or shows the error mask. The constructor looks up
 * error_mask and feedback_mask in rootView, so rootView must contain error_mask for the failure
 * path.
 */
package com.talrivio.android.fragment;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.talrivio.android.R;
import com.talrivio.android.service.SyncService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.layout.CardContentBinder;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;

final class RecommendLoadTask extends AsyncTask {
	HomeFragment fragment;
	View feedbackMask;
	HomePageListItem homeItem;
	LayoutInflater inflater;

	CardContentBinder layout;
	String key;
	int type;
	View errorMask;
	int[] sizes;
	RecommendViewHolder holder;
	public RecommendLoadTask
		(HomeFragment homeFragment,
			 HomePageListItem homeItem, LayoutInflater inflater,
			 RecommendViewHolder holder,
			 CardContentBinder layout, String requestKey, int type,
			 View rootView, int... sizes) {
		fragment = homeFragment;
		this.homeItem = homeItem;
		this.inflater = inflater;
		this.layout = layout;
		key = requestKey;
		this.type = type;
		errorMask = rootView.findViewById(R.id.error_mask);
		feedbackMask = rootView.findViewById(R.id.feedback_mask);
		this.sizes = sizes;
		this.holder = holder;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	// Loads the recommended apps; when SyncService lists packages, those are left out and the rest is shuffled.
	@Override
	protected final Object doInBackground(Object[] params) {
		List<AppListItem> mergedAppList = null;
		// A null key or a fragment that is no longer added returns null, which onPostExecute shows
		// as the error state.
		if (key != null && fragment.isAdded()) {
			FragmentActivity context = fragment.getActivity();
			AppListProto.AppList appList = (AppListProto.AppList) new ApiRequest(
					context, "apps/appraisal").load(true, new String[]{key,
					String.valueOf(type)});
			List<String> activeApps = SyncService
					.getActivePackageNames(fragment
							.getActivity());
			if (appList != null && appList.getAppCount() > 0) {
				// With no active packages, the server list is returned as is, unfiltered and in
				// server order.
				if (activeApps != null && activeApps.size() != 0) {
					mergedAppList = new ArrayList();
					for (int i = 0; i < appList.getAppCount(); i++) {
						AppListItem app = appList.getApp(i);
						// Items with a null id are dropped only in this filtering branch. If the
						// server returns A, B and C and B is active, the result holds A and C in
						// random order. If every item is filtered out, the empty list leads to the
						// error state.
						if (app != null && app.getId() != null
								&& !activeApps.contains(app.getId())) {
							mergedAppList.add(app);
						}
					}
					Collections.shuffle(mergedAppList);
				} else {
					mergedAppList = appList.getAppList();
				}
			}
		}

		return mergedAppList;
	}

	@Override
	protected final void onPostExecute(Object result) {

		List<AppListItem> list = (List<AppListItem>) result;
		super.onPostExecute(list);
		// Stored even when the list is null or empty.
		HomeAppraisalCardBinder.appraisalItems = list;
		// The loading mask is hidden in both outcomes.
		holder.loadingMask.setVisibility(View.GONE);
		if (list != null && list.size() > 0) {
			HomeAppraisalCardBinder.fillCluster(holder, homeItem,
					fragment, inflater, layout, list, sizes);
			Analytics.trackEvent(
					fragment.getActivity(),
					"home_like_dislike_recommend");
		} else {
			errorMask.setVisibility(View.VISIBLE);
			// Clears the click listeners, so neither the error mask nor the header content
			// responds to taps.
			errorMask.setOnClickListener(null);
			holder.headerLayout.findViewById(
					R.id.home_appraisal_content)
					.setOnClickListener(null);
			Analytics.trackEvent(
					fragment.getActivity(),
					"home_like_dislike_null");
		}
	}
}
