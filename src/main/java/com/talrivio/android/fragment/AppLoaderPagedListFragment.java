/*
 * Base fragment for paged app lists backed by TopTrendsListAdapter. Subclasses provide a per-page
 * loader, the list type and the page count, and the adapter calls them to fetch and count pages.
 * The lifecycle runs as follows: onCreate builds the weak ad-layout cache, onCreateView inflates
 * app_grid and adds a banner, and onActivityCreated adds the footer, chooses columns by
 * orientation and installs the adapter with a ListItemClickListener. onDestroyView resets the
 * adapter and clears the banner and the cache, while the adapter survives into the next view.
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

public abstract class AppLoaderPagedListFragment extends BaseListFragment {

	protected TopTrendsListAdapter adapter;
	/**
	 * Id that TopTrendsListAdapter stamps on ad rows and checks to skip binding and to decide
	 * selectability.
	 */
	static int AD_VIEW_ID = 1;
	//-------------ad--------------------//
	private LinearLayout adContainer;
	/**
	 * Position-keyed ad layouts held through weak references; TopTrendsListAdapter.createView reads and
	 * fills the map.
	 */
	Map<Integer, WeakReference<RelativeLayout>> adLayoutCache;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map is created once per instance, so an existing one and its entries are kept.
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

		// The footer goes in before setListAdapter, since older platforms reject a footer added
		// after the adapter.
		listView.addFooterView(footerView);

		// Portrait picks AppConfig.gridColsPortrait; landscape or any other orientation picks
		// gridColsLandscape.
		int columns = getActivity().getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? AppConfig.gridColsPortrait
				: AppConfig.gridColsLandscape;

		// A surviving adapter is reused, so its state carries over a view rebuild.
		if (adapter == null) {
			adapter = new TopTrendsListAdapter(this, getActivity(), columns, new AdapterCallbacks(this));
		}

		setListAdapter(adapter);

		listView.setOnScrollListener(adapter);

		adapter.setOnItemClickListener(new ListItemClickListener(this));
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
		// Rows are rebound whenever the fragment resumes.
		if (adapter != null) { 
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if(adapter!=null) {
			// Calls the same init() used on loader reset, before the old view is discarded.
			adapter.init();
		}
		
		if(adContainer != null) {
			// Drops the banner views and the reference; cached ad layouts go too, since they
			// belonged to the destroyed list.
			adContainer.removeAllViews();
			adContainer = null;
		}
		
		if(adLayoutCache != null) {
			adLayoutCache.clear();
		}
		
}
	

	@Override
	protected final void refresh() {
		// Depends on the adapter, which onActivityCreated creates.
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
		// Columns switch to the new orientation's count, and the redraw below regroups the rows.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adapter.setColumns(AppConfig.gridColsLandscape);
		} else {
			adapter.setColumns(AppConfig.gridColsPortrait);
		}
		adapter.notifyDataSetChanged();
	}
	
	protected final void setItems(List<AppListItemProto.AppListItem> items) {
		// Items that come while detached or before the adapter exists are discarded.
		if (isAdded() && adapter != null) {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}
}
