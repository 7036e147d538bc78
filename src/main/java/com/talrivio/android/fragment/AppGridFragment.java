/*
 * Fragment showing the global game app collection as a paged grid, with a banner ad above it. It
 * creates an AppGridAdapter with a column count that depends on orientation, and passes its own
 * AppListHandler to the loaders. When a result for loader mode 1 arrives, the handler resets the
 * loaders and replaces the adapter's items through setAppList. pageCount, adViewId and sourceType
 * are static, so every instance and helper shares the same values. viewCache holds ad cell views
 * by position and outlives view recreation until onDestroyView clears it.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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

import me.beldavia.protobuf.AppListItemProto.AppListItem;

public class AppGridFragment extends BaseListFragment {
	
	/**
	 * This is the total page count reported by the last non-empty result;
	 * AppGridAdapter.getTotalPages returns it.
	 */
	static int pageCount = 0;
	/**
	 * This id marks ad wrapper views, so the adapter can tell them apart from app cells in
	 * isSelectable and bindView.
	 */
	static int adViewId = 1;
	
	/**
	 * The loader sets this from the request's total count, and getTitle passes it to getTitleText.
	 */
	static public int sourceType;
	
	AppGridAdapter adapter;
	private LinearLayout adContainer;
	
	/**
	 * The handler is created with the fragment and handed to each loader, which gives it the fresh
	 * AppList.
	 */
	Handler handler = new AppListHandler(this);
	
	/**
	 * holds the ad views by position
	 */
	Map<Integer,WeakReference<RelativeLayout>> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is created only when absent, so an instance that is created again keeps its
        // map.
        if (viewCache == null) {
        	viewCache = new HashMap<>();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	View v = inflater.inflate(R.layout.app_grid, container, false);
        adContainer = (LinearLayout) v.findViewById(R.id.adView);
        AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_PUBLISHER_ID");
        adContainer.addView(adViewLayout);
        
        return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

    	ListView listView = getListView();
    	// The footer view is added before setListAdapter; on older ListView versions, adding a
    	// footer after the adapter is set throws.
    	listView.addFooterView(footerView);
    	
    	int cols;
    	if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    		cols = AppConfig.gridColsPortrait;
    	} else {
    		cols = AppConfig.gridColsLandscape;
    	}
    	
        // Portrait and landscape column counts come from AppConfig; onConfigurationChanged
        // switches between them later.
        adapter = new AppGridAdapter(this, getActivity(), cols, new AdapterCallbacks(this));
        
        setListAdapter(adapter);
        // The adapter also listens for scrolling, which lets it react as the list scrolls.
        listView.setOnScrollListener(adapter);
        
        adapter.setOnItemClickListener(new AppItemClickListener(this));
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	if (adapter != null) {
    		// Redrawing on resume rebinds the visible cells, for example after the user returns
    		// from app details.
    		adapter.notifyDataSetChanged();
    	}
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if (adapter != null) {
    		// The adapter is reset and dropped before viewCache is cleared, since the cached ad
    		// wrappers belonged to the destroyed view hierarchy.
    		adapter.init();
    		adapter = null;
    	}
    	if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    	if (viewCache != null) {
    		viewCache.clear();
    	}
    }
    
	@Override
	protected final void refresh() {
		// This calls the adapter with no null check, so refresh must only run while the view
		// exists.
		adapter.reload();
	}
	
	@Override
	protected final void onRetry(int pageIndex) {
		if (adapter != null) {
			adapter.init();
		}
	}
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The new column count takes effect after the notifyDataSetChanged call that follows.
			adapter.setColumns(AppConfig.gridColsLandscape);
		} else {
			adapter.setColumns(AppConfig.gridColsPortrait);
		}
		adapter.notifyDataSetChanged();
	}
    
    @Override
	public final String getTitle() {
		return getTitleText(sourceType);
	}
    
    protected final void setAppList(List<AppListItem> appList) {
		// A result arriving after the fragment is detached is dropped.
		if (!isAdded()) {
			return;
		}
		
		if (adapter != null) {
			adapter.setItems(appList);
			adapter.notifyDataSetChanged();
		}
    }
}
