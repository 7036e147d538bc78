/*
 * Base fragment for paged app lists shown in columns. Subclasses supply a loader per page, the
 * list type and the page count, and TopRatedGridAdapter calls back into them to load pages and build
 * rows. onCreate makes the position-keyed ad cache, and onCreateView inflates app_grid with a
 * banner ad view. onActivityCreated attaches the footer, picks the column count from orientation
 * and wires the adapter as list adapter, scroll listener and click source. onDestroyView resets
 * the adapter and empties the banner and the cache, but the adapter object is kept for the next
 * view.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.AppListItemProto;

public abstract class AppLoaderListFragment extends BaseListFragment {

	protected TopRatedGridAdapter adapter;
	/**
	 * View id given to ad row layouts; the adapter compares view ids against it to skip binding
	 * and to decide selectability.
	 */
	static int AD_VIEW_ID = 1;
	//-------------ad--------------------//
	LinearLayout adContainer;
	/**
	 * Ad row layouts keyed by adapter position, held weakly so a layout can be collected once
	 * nothing else holds it; read and filled by TopRatedGridAdapter.createView.
	 */
	Map<Integer, WeakReference<RelativeLayout>> adLayoutCache;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache is created only once per instance, so entries survive a second onCreate call.
		if (adLayoutCache == null) {
			adLayoutCache = new HashMap<Integer, WeakReference<RelativeLayout>>();
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    super.onCreateView(inflater, container, savedInstanceState);
	    View v = inflater.inflate(R.layout.app_grid, container, false);
	    adContainer = (LinearLayout) v.findViewById(R.id.adView);	
	    AdViewLayout adLayout = new AdViewLayout(getActivity(), "YOUR_ADVIEW_KEY");   
	    adContainer.addView(adLayout);
	    return v;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 

		ListView listView = getListView();

		// The footer is added before setListAdapter below, because older platforms throw if a
		// footer is added after an adapter is set.
		listView.addFooterView(footerView);

		// Portrait uses AppConfig.gridColsPortrait columns; any other orientation uses
		// gridColsLandscape.
		int columns = getActivity().getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? AppConfig.gridColsPortrait
				: AppConfig.gridColsLandscape;

		// An adapter that already exists is reused when the view is recreated, together with its
		// paging state.
		if (adapter == null) {
			adapter = new TopRatedGridAdapter(this, getActivity(), columns, new AdapterCallbacks(this));
		}

		setListAdapter(adapter);

		listView.setOnScrollListener(adapter);

		adapter.setOnItemClickListener(new FragmentItemClickListener(this));
	}

	protected abstract Loader<List<AppListItemProto.AppListItem>> createLoader(int page);

	@Override
	public final String getTitle() {
		return getTitleText(getListType());
	}

	protected abstract int getListType();
	

	protected abstract int getPageCount();

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the visible rows whenever the fragment returns to the foreground.
		if (adapter != null) { 
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if(adapter!=null) {
			// Calls the same init() used when a loader is reset, before the old view goes away.
			adapter.init();
		}
		
		if(adContainer != null) {
			// Releases the banner and the old view tree; cached ad layouts are cleared as well
			// because they belong to the destroyed list.
			adContainer.removeAllViews();
			adContainer = null;
		}
		
		if(adLayoutCache != null) {
			adLayoutCache.clear();
		}
		
}
	

	@Override
	protected final void refresh() {
		// Relies on the adapter, which exists only after onActivityCreated.
		adapter.reload();
	}
	
	@Override
	protected final void onRetry(int loaderId) {
		if(adapter != null) {
			adapter.init();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The column count follows the new orientation, and the redraw below lets the rows
			// regroup.
			adapter.setColumns(AppConfig.gridColsLandscape);
		} else {
			adapter.setColumns(AppConfig.gridColsPortrait);
		}
		adapter.notifyDataSetChanged();
	}
	
	protected final void setItems(List<AppListItemProto.AppListItem> items) {
		// Items that arrive while the fragment is detached, or before the adapter exists, are
		// dropped.
		if (isAdded() && adapter != null) {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}
}
