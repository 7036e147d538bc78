/*
 * Shows the download history list. A provider query picks history rows that have a package and are
 * not background updates, newest first, and DownloadHistoryAdapter renders them. The fragment owns
 * the cursor and the ad container, and clears both in onDestroyView. Row listeners and
 * DeleteRecordTask call back into deleteRecord. iconSize, set in onCreate, is shared with the
 * adapter for every icon load.
 */
package com.talrivio.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;

public final class DownloadHistoryFragment extends BaseListFragment {

	private LinearLayout adContainer;
	private DownloadHistoryAdapter adapter;

	/**
	 * Pixel size of list icons, read in onCreate before any row is bound; the adapter reads it
	 * directly for each icon load.
	 */
	int iconSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.trackPage(getActivity(), "myapps_downloading");

		iconSize = getResources().getDimensionPixelSize(
				R.dimen.global_icon_small_size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.myapps_fragment, container, false);
		((TextView)view.findViewById(android.R.id.empty)).setText(R.string.no_downoad_history);
		
		View batchLayout = view.findViewById(R.id.batch_layout);
		// This screen hides the batch controls that the shared myapps_fragment layout contains.
		batchLayout.setVisibility(View.GONE);
		
		adContainer = (LinearLayout)view.findViewById(R.id.adView); 
		AdViewLayout adView = new AdViewLayout(getActivity(), "YOUR_AD_ID");
		adContainer.addView(adView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try{
			// Query the download history entries.
			String selection = "download_history='1' AND package IS NOT NULL AND background_update = '0' ";
			Cursor cur = getActivity().getContentResolver().query(
					AppsStatusProvider.getContentUri(getActivity()),
					AppDownloadHelper.PROJECTION, selection, null,
					"lastmodifytime DESC ");

			adapter = new DownloadHistoryAdapter(this, getActivity(), cur);
			ListView listView = getListView();
			// A zero-height, unclickable header with the default background. It is added before
			// setListAdapter, which ListView requires on older platform versions, and it shifts
			// list positions by one relative to adapter positions.
			View view = new View(getActivity());
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0));
			view.setClickable(false);
			view.setOnClickListener(null);
			view.setBackgroundColor(getResources().getColor(R.color.background_default));
			listView.addHeaderView(view);
			setListAdapter(adapter);
			listView.setOnScrollListener(adapter);
		}catch(Exception e){
			// Any failure while querying or building the list ends the host activity, if still
			// attached, instead of leaving a half-built screen.
			if(getActivity() !=null){
				getActivity().finish();
			}
		}
	}

	@Override
	protected void refresh() {
	}

	@Override
	protected void onRetry(int position) {
	}

	/**
	 * Does nothing once detached, because both the event and the history clear need the activity
	 * as context.
	 */
	final void deleteRecord(String packageName) {
		if(isAdded()){
			Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button",
					"delete", 1);
			AppDownloadHelper.clearDownloadHistory(packageName, getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding on resume redraws status labels and icons from the current cursor rows.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cursor is owned here and closed with the view. The adapter and ad views are dropped
		// so a recreated view starts fresh.
		if(adapter !=null){
			Cursor cur = adapter.getCursor();
			if (cur != null)
				cur.close();
			adapter = null;
		}
		
		if(adContainer != null)
		{
			adContainer.removeAllViews();
			adContainer = null;
		}
	}
}
