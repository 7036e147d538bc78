/*
 * Binds AppListItem messages to rows for an AppLoaderPagedListFragment, with paging done through
 * the owner's LoaderManager and loader factory. createView returns either a weakly cached ad
 * layout tagged AD_VIEW_ID or an inflated app_grid_item. bindView skips ad views and fills the
 * others via a holder stored in the view tag, showing in_24_hrs with a download icon. isSelectable
 * lets only ad items sit in ad views and normal items in normal views. Unlike loadPage, reloadPage
 * restarts a loader without checking that the owner is attached.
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

public final class TopTrendsListAdapter extends PagedListAdapter {

	final AppLoaderPagedListFragment owner;
	private int iconSize;

	@Override
	protected final void bindView(View view, Object item) {
		AppListItem i = (AppListItem) item;
		
		// Ad layouts were filled when createView built them, so there is nothing to bind.
		if (view.getId() == AppLoaderPagedListFragment.AD_VIEW_ID)
			return;
		
		AppListViewHolder holder;

		// Child lookups happen once per view; the holder in the tag serves all later binds.
		if (view.getTag() == null) {
			holder = new AppListViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.app_icon);
			holder.name = (TextView) view.findViewById(R.id.app_name);
			holder.sourceMarking = (TextView) view
					.findViewById(R.id.app_source_marking);
			holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
			holder.ratingNum = (TextView) view.findViewById(R.id.rating_num);
			view.setTag(holder);
		} else {
			holder = (AppListViewHolder) view.getTag();
		}

		// Each child may be absent from the inflated layout, so all fields are null-checked.
		if (holder.name != null) {
			holder.name.setText(i.getName());
		}
		if (holder.ratingBar != null) {
			holder.ratingBar.setRating(i.getRatingAverage());
		}
		if (holder.sourceMarking != null) {
			JsonObject json;
			// Falls back to 1 when the extra JSON or its topReason read throws JsonException. For
			// example, topReason 40 renders 40 through in_24_hrs.
			int totalDownloads = 1;
			try {
				json = new JsonObject(i.getExtra());
				totalDownloads = json.getInt("topReason");
			} catch (JsonException e) {
				e.printStackTrace();
			}
			holder.sourceMarking.setVisibility(View.VISIBLE);
			holder.sourceMarking.setText( owner.getString(R.string.in_24_hrs, totalDownloads) );
			// Places the ic_download_in_time drawable at the left of the text, with no drawables
			// on the other sides.
			holder.sourceMarking.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_in_time, 0, 0, 0);
		}
		
		// Icons are requested only while the fragment is attached, sized iconSize by iconSize.
		if (owner.isAdded() && holder.icon != null) {
			owner.getImageLoader().displayImage(i.getIconURL(), holder.icon, iconSize, iconSize);
		}
	}

	public TopTrendsListAdapter(AppLoaderPagedListFragment fragment, Activity activity, int columns,
			AdapterCallbacks adapterCallbacks) {
		super(activity, columns, adapterCallbacks);
		owner = fragment;
		// Resolved once here, which requires the fragment to be attached when the adapter is
		// constructed.
		iconSize = fragment.getResources().getDimensionPixelSize(
				R.dimen.app_list_icon_size);
	}

	@Override
	public final int getTotalPages() {
		// The page count is supplied by the owning fragment subclass.
		return owner.getPageCount();
	}

	@Override
	protected final boolean isSelectable(View v,int position) {
		AppListItem item = (AppListItem) getItem(position);

		// The result is true only when ad-ness of item and view match. For example, an ad item
		// shown in a plain row returns false, and a plain item in a row with AD_VIEW_ID also
		// returns false.
		boolean b = true;
		if (item != null && item.hasIsAd() && item.getIsAd()) {
			if (v.getId() == AppLoaderPagedListFragment.AD_VIEW_ID) {
				b = true;
			}
			else {
				b = false;
			}
		} else {
			if (v.getId() == AppLoaderPagedListFragment.AD_VIEW_ID) {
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
		// Yields null when no layout was cached for the position or it has since been collected.
		WeakReference<RelativeLayout> reference = ((AppLoaderPagedListFragment)owner).adLayoutCache.get(position);
		RelativeLayout adLayout = reference == null ? null: reference.get();
		View v;
		// Null items and items without a true isAd get the normal row.
		if (item != null  && item.hasIsAd() && item.getIsAd()) {
			// Builds the ad layout only when nothing is cached, so a position reuses its ad view.
			if (adLayout == null) {
				adLayout = new RelativeLayout(activity);
				adLayout.setBackgroundResource(R.color.white);
				adLayout.setId(AppLoaderPagedListFragment.AD_VIEW_ID);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Height comes from ad_home_item_background_height, and the ad is built from the
				// item's ad position id and ad type.
				params.height = owner.getResources().getDimensionPixelSize(R.dimen.ad_home_item_background_height);
				adLayout.addView(new AdViewLayout((Activity)getContext(), "YOUR_ADVIEW_KEY", Integer.valueOf(item.getAdPosId()), Integer.valueOf(item.getAdType())), params);
				((AppLoaderPagedListFragment)owner).adLayoutCache.put(position, new WeakReference<RelativeLayout>(adLayout));
			}
			v = adLayout;
		} else {
			// Inflating with a null parent leaves the XML root's layout params unapplied.
			v = owner.getLayoutInflater(null).inflate(R.layout.app_grid_item,null);
		}
		return v;
	}
	
	@Override
	public final Loader<List<AppListItem>> onCreateLoader(int id, Bundle args) {
		// The owning fragment creates the loader for the inherited page field.
		return owner.createLoader(page);
	}

	@Override
	public final void loadPage(int page) {
		// Skipped while detached; otherwise initLoader reuses an existing loader whose id matches
		// the page.
		if(owner.isAdded()) {
			owner.getLoaderManager().initLoader(page, null, this);
		}
	}
	
	@Override
	public final void reloadPage(int page) {
		// Always replaces the loader for this page with a new load.
		owner.getLoaderManager().restartLoader(page, null, this);
	}
}
