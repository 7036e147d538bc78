/*
 * Turns AppListItem messages into rows for an AppLoaderListFragment and hands page loading to the
 * fragment's LoaderManager and loader factory. createView returns a cached or new ad layout tagged
 * with AD_VIEW_ID, or an inflated app_grid_item. bindView fills only non-ad views, through a
 * holder kept in the view tag. isSelectable keeps ad items and ad views paired, and the page count
 * comes from the owner.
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

public final class TopRatedGridAdapter extends PagedListAdapter {

	final AppLoaderListFragment owner;
	private int iconSize;

	@Override
	protected final void bindView(View view, Object item) {
		AppListItem i = (AppListItem) item;

		// Ad layouts are filled when createView builds them, so binding leaves them untouched.
		if (view.getId() == AppLoaderListFragment.AD_VIEW_ID) {
			return;
		}
		AppGridViewHolder holder;

		// On a view's first bind, its children are looked up once and cached in the tag; later
		// binds of the same view reuse that holder.
		if (view.getTag() == null) {
			holder = new AppGridViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.app_icon);
			holder.name = (TextView) view.findViewById(R.id.app_name);
			holder.sourceMarking = (TextView) view
					.findViewById(R.id.app_source_marking);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
			holder.ratingNum = (TextView) view.findViewById(R.id.rating_num);
			view.setTag(holder);
		} else {
			holder = (AppGridViewHolder) view.getTag();
		}

		// The layout may lack any of these children, so every field is null-checked.
		if (holder.name != null) {
			holder.name.setText(i.getName());
		}
		if (holder.ratingBar != null) {
			holder.ratingBar.setRating(i.getRatingAverage());
		}
		if (holder.sourceMarking != null) {
			JsonObject json;
			// Stays 1 if parsing the extra JSON or reading topReason throws JsonException. For
			// example, an extra with topReason 250 formats 250 into in_7_days.
			int totalDownloads = 1;
			try {
				json = new JsonObject(i.getExtra());
				totalDownloads = json.getInt("topReason");
			} catch (JsonException e) {
				e.printStackTrace();
			}
			holder.sourceMarking.setVisibility(View.VISIBLE);
			holder.sourceMarking.setText(owner.getString(R.string.in_7_days, totalDownloads));
		}
		
		// Images load only while the fragment is attached, at the square iconSize.
		if (owner.isAdded() && holder.icon != null) {
			owner.getImageLoader().displayImage(i.getIconURL(), holder.icon, iconSize, iconSize);
		}
	}

	public TopRatedGridAdapter(AppLoaderListFragment fragment, Activity activity, int columns,
			AdapterCallbacks adapterCallbacks) {
		super(activity, columns, adapterCallbacks);
		owner = fragment;
		// Read once at construction; the fragment must be attached at this point for getResources
		// to succeed.
		iconSize = fragment.getResources().getDimensionPixelSize(
				R.dimen.app_list_icon_size);
	}

	@Override
	public final int getTotalPages() {
		return owner.getPageCount();
	}

	@Override
	protected final boolean isSelectable(View v, int position) {
		AppListItem item = (AppListItem) getItem(position);

		// A position is selectable only when item and view agree: an ad item in an ad view, or a
		// normal item in a normal view. For example, a normal item whose view carries AD_VIEW_ID
		// returns false.
		boolean b = true;
		if (item != null && item.hasIsAd() && item.getIsAd()) {
			if (v.getId() == AppLoaderListFragment.AD_VIEW_ID) {
				b = true;
			}
			else {
				b = false;
			}
		} else {
			if (v.getId() == AppLoaderListFragment.AD_VIEW_ID) {
				b = false;
			}
			else {
				b = true;
			}
		}
		return b;
	}
	
	@Override
	protected final View createItemView(int position) {
		AppListItem item = (AppListItem) getItem(position);
		// The weak reference may be missing or already cleared, and either case yields null.
		WeakReference<RelativeLayout> reference = ((AppLoaderListFragment)owner).adLayoutCache.get(position);
		RelativeLayout adLayout = reference == null ? null: reference.get();
		View v;
		// Only items with isAd set and true become ad rows; null items and items without the flag
		// get a normal row.
		if (item != null && item.hasIsAd() && item.getIsAd()) {
			// A new ad layout is built only when none is cached, so a position keeps showing the
			// same ad view.
			if (adLayout == null) {
				adLayout = new RelativeLayout(activity);
				adLayout.setBackgroundResource(R.color.white);
				adLayout.setId(AppLoaderListFragment.AD_VIEW_ID);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The ad's height is fixed by ad_home_item_background_height, while its width
				// wraps content.
				params.height = owner.getResources().getDimensionPixelSize(R.dimen.ad_home_item_background_height);
				adLayout.addView(new AdViewLayout((Activity)getContext(), "YOUR_ADVIEW_KEY", Integer.valueOf(item.getAdPosId()), Integer.valueOf(item.getAdType())), params);
				((AppLoaderListFragment)owner).adLayoutCache.put(position, new WeakReference<RelativeLayout>(adLayout));
			}
			v = adLayout;
		} else {
			// The view is inflated without a parent, so the layout params of the XML root are not
			// applied.
			v = owner.getLayoutInflater(null).inflate(R.layout.app_grid_item,null);
		}
		return v;
	}
	
	
	@Override
	public final Loader<List<AppListItem>> onCreateLoader(int id, Bundle args) {
		return owner.createLoader(page);
	}

	@Override
	public final void loadPage(int page) {
		// initLoader reuses an existing loader with this page as its id, so a page already loaded
		// is not fetched again.
		owner.getLoaderManager().initLoader(page, null, this);
	}
	
	@Override
	public final void reloadPage(int page) {
		// restartLoader discards any existing loader for this page id and starts a new load.
		owner.getLoaderManager().restartLoader(page, null, this);
	}
}
