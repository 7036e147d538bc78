/*
 * Paged grid adapter for the app collection screen, where ad cells and app cells share one list.
 * Ad items get a wrapper view holding an AdViewLayout, cached per position in the fragment's
 * viewCache. App items get a freshly inflated cell whose widgets are kept in an AppItemViewHolder
 * tag. Each page is loaded by a GlobalGameCollectionLoader whose loader id is the page index. The
 * total page count comes from the static AppGridFragment.pageCount, which the loader and
 * AppListHandler update.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import me.beldavia.json.JsonException;
import me.beldavia.json.JsonObject;
import me.beldavia.protobuf.AppListItemProto.AppListItem;

public final class AppGridAdapter extends PagedListAdapter {
	
	final AppGridFragment fragment;
	
	private Activity activity3;
	/**
	 * This is the icon edge length in pixels, read once from app_list_icon_size and used for both
	 * width and height.
	 */
	private int iconSize;
	
	public AppGridAdapter(AppGridFragment fragment, Activity activity, int cols, AdapterCallbacks callbacks) {
    	super(activity, cols, callbacks);
    	this.fragment = fragment;
    	this.activity3 = activity;
    	this.iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
    }
	
	@Override
	public final int getTotalPages() {
		// The value is shared through a static and stays 0 until a loader or AppListHandler sets
		// it from a result.
		return AppGridFragment.pageCount;
	}
	
    @Override
    protected final boolean isSelectable(View v, int position) {
        final AppListItem element = (AppListItem) getItem(position);
        if (element != null && element.hasIsAd() && element.getIsAd()) {
        	if (v.getId() == AppGridFragment.adViewId) {
        		return true;
        	} else {
        		return false;
        	}
        } else {
        	if (v.getId() == AppGridFragment.adViewId) {
        		return false;
        	} else {
        		return true;
        	}
        }
    }
    
    @Override
    protected final View createItemView(int position) {
    	//try to get view from cache
    	WeakReference<RelativeLayout> ref = fragment.viewCache.get(position);
    	View view = null;
    	if (ref != null) {
    		view = ref.get();
    	}
    	
    	AppListItem element = (AppListItem) getItem(position);
    	if (element != null && element.hasIsAd() && element.getIsAd()) {
    		// A wrapper is built only when there is no live cached view for this position.
    		if (view == null) {
	    		RelativeLayout viewWrapper = new RelativeLayout(activity);
	    		viewWrapper.setBackgroundResource(R.color.white);
	    		viewWrapper.setId(AppGridFragment.adViewId);
		    	// The ad position id and ad type are parsed from the item with Integer.valueOf, so
		    	// a non-numeric value throws NumberFormatException.
		    	AdViewLayout adViewLayout = new AdViewLayout((Activity) getContext(), "YOUR_AD_PUBLISHER_ID",
		    			Integer.valueOf(element.getAdPosId()).intValue(),Integer.valueOf(element.getAdType()).intValue());
		    	// -2 is WRAP_CONTENT for the width; the height is then overridden with
		    	// ad_home_item_background_height.
		    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		    	params.height = fragment.getResources().getDimensionPixelSize(R.dimen.ad_home_item_background_height);
		    	viewWrapper.addView(adViewLayout,params);
		    	
		    	//put to cache
		    	fragment.viewCache.put(position, new WeakReference<>(viewWrapper));
		    	view = viewWrapper;
    		}
    	} else {
	    	view = fragment.getLayoutInflater(null).inflate(R.layout.app_grid_item, null);
    	}
    	return view;
    }
    
    @Override
    protected final void bindView(View v, Object app) {
    	AppListItem item = (AppListItem) app;
    	
    	// ad views need no binding
    	if (v.getId() != AppGridFragment.adViewId) {
    		AppItemViewHolder holder = null;
    		// The first bind of an inflated cell looks up its widgets once and stores them in the
    		// tag; later binds reuse that holder.
    		if (v.getTag() == null) {
    			holder = new AppItemViewHolder();
    			
    			holder.iconView = (ImageView) v.findViewById(R.id.app_icon);
    			holder.nameView =  (TextView) v.findViewById(R.id.app_name);
    			holder.sourceView = (TextView) v.findViewById(R.id.app_source_marking);
    			holder.ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
    			holder.ratingNumView = (TextView) v.findViewById(R.id.rating_num);
    			v.setTag(holder);
    		} else {
    			holder = (AppItemViewHolder) v.getTag();
    		}
    		
    		// Each widget is checked for null, so a layout without one of these ids still binds.
    		if (holder.nameView != null) {
    			holder.nameView.setText(item.getName());
    		}
    		
    		if (holder.ratingBar != null) {
    			holder.ratingBar.setRating(item.getRatingAverage());
    		}
    		
    		// The source label is the "from" entry of the item's JSON extra. If parsing or the
    		// lookup throws JsonException, the label stays empty but is still shown.
    		if (holder.sourceView != null) {
    			String sourceString = "";
    			try {
    				JsonObject jsonObject = new JsonObject(item.getExtra());
    				sourceString = jsonObject.getString("from");
    			} catch (JsonException e) {
    				e.printStackTrace();
    			}
    			
    			holder.sourceView.setVisibility(View.VISIBLE);
    			holder.sourceView.setText(sourceString);
    		}
    		
    		if (holder.iconView != null) {
    			// The icon is requested at the square iconSize, for example 96 by 96 if the
    			// dimension is 96 pixels.
    			fragment.getImageLoader().displayImage(item.getIconURL(), holder.iconView, iconSize, iconSize);
    		}
    	}
    }
    
	//--------------------------------------------------------
	//LoaderManager.LoaderCallbacks
    @Override
	public final Loader<List<AppListItem>> onCreateLoader(int page, Bundle args) {
		// Passes the adapter's page, not the loader id, as the loader's mode; GlobalGameCollectionLoader and its
		// callback treat mode 1 specially.
		return new GlobalGameCollectionLoader(fragment.handler, activity3, page);
	}
	
	@Override
	public final void loadPage(int pageIndex) {
		// initLoader reuses an existing loader for this page id, together with its data.
		// AppListHandler destroys the loaders first, so that a new list gets fresh ones.
		fragment.getLoaderManager().initLoader(pageIndex, null, this);
	}
	
	@Override
	public final void reloadPage(int pageIndex) {
		// restartLoader drops any loader with this id and starts a new one, so the page is fetched
		// again.
		fragment.getLoaderManager().restartLoader(pageIndex, null, this);
	}
}
