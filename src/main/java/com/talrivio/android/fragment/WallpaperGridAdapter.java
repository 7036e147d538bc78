/*
 * Paged grid adapter for wallpaper items whose cell size is fixed from the screen size and
 * orientation when it is constructed. bindView sizes each cell, loads the best available image,
 * attaches a long-click listener and shows the selection mark. Pages load through the owner's
 * LoaderManager with this adapter as callbacks, using loaders from the owner's createLoader.
 * Scrolling pauses image loading, and idling resumes it.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

public final class WallpaperGridAdapter extends PagedListAdapter {
    final WallpaperListFragment owner;
    /**
     * Cell size in pixels, applied to both the cell layout and its image on every bind.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    /**
     * Id of the last page requested through loadPage, kept even when that request is skipped. The
     * click listener passes it to the detail screen.
     */
    public int loaderId = 0;

	@SuppressLint("InflateParams")
	@Override
	protected final View createItemView(int position) {
		return owner.getLayoutInflater(null).inflate(R.layout.wallpaper_list_item, null);
	}

	@Override
	protected final void bindView(View view, Object item) {
		WallpaperItemProto.WallpaperItem wallpaper = ((WallpaperItemProto.WallpaperItem) item);
		WallpaperViewHolder holder = null;
        // The holder is built once per view and stored as its tag, so later binds of a recycled
        // view skip the findViewById lookups.
        if (view.getTag() == null) {
            holder = new WallpaperViewHolder();
            holder.layout = (RelativeLayout) view.findViewById(R.id.wallpaper_layout);
            holder.image = (ImageView) view.findViewById(R.id.wallpaper_img);
            holder.selectedMark = (ImageView) view.findViewById(R.id.wallpaper_selected);
            view.setTag(holder);
        } else {
            holder = (WallpaperViewHolder) view.getTag();
        }
		ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		holder.layout.setLayoutParams(layoutParams);
		layoutParams = holder.image.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		holder.image.setLayoutParams(layoutParams);
		// Prefer the list thumbnail, then the detail image, then the full image
		if ((wallpaper.getListImg() == null)
				|| (wallpaper.getListImg().length() == 0)) {
			if ((wallpaper.getDetailImg() == null)
					|| (wallpaper.getDetailImg().length() == 0)) {
				// Each branch loads only while the owner is attached. A bind while detached leaves
				// the image as it was.
				if (this.owner.isAdded()) {
					getDataSource().displayImage(wallpaper.getImgUrl(),
										   holder.image, itemWidth, itemHeight);
				}
			} else {
				if (this.owner.isAdded()) {
					getDataSource().displayImage(wallpaper.getDetailImg(),
										   holder.image, itemWidth, itemHeight);
				}
			}
		} else {
			if (this.owner.isAdded()) {
				getDataSource().displayImage(wallpaper.getListImg(), holder.image,
									   itemWidth, itemHeight);
			}
		}
		// A new long-click listener is created on every bind because a recycled view now shows a
		// different position.
		view.setOnLongClickListener(new WallpaperLongClickListener(this.owner, getPosition(wallpaper)));
		// The mark follows the item's own selected flag, which toggleItem and toggleSelectAll set.
		if (wallpaper.getIsSelected()) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}
	}

	public WallpaperGridAdapter(WallpaperListFragment fragment,
			Activity activity, int viewMode, AdapterCallbacks callbacks) {
		super(activity, viewMode, callbacks);
		this.owner = fragment;
		int[] screenSize = AppUtils.getScreenSize(activity);
		int screenWidth = screenSize[0];
		int screenHeight = screenSize[1];
		// Portrait gives two columns: with screenWidth=720 and screenHeight=1280, a cell is 360 x 320. Landscape with
		// screenWidth=1280 and screenHeight=720 gives 240 x 213 (1280 / 6, truncated). This constructor is the only
		// place in this class that sets the sizes. It needs the owner to be attached.
		if (owner.getActivity().getResources().getConfiguration().orientation == 1) {
			itemWidth = (screenWidth / 2);
			itemHeight = (screenHeight / 4);
		} else {
			itemWidth = (screenHeight / 3);
			itemHeight = (screenWidth / 6);
		}
	}

	@Override
	public final int getTotalPages() {
		// The page total is whatever the owner reports as its item count.
		return this.owner.getItemCount();
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		switch (scrollState) {
		// Loading pauses during touch scroll and fling, and resumes only when scrolling stops.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			getDataSource().resumeLoading();
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			getDataSource().pauseLoading();
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			getDataSource().pauseLoading();
			break;

		default:
			break;
		}
	}

	@Override
	public final Loader<List<WallpaperItemProto.WallpaperItem>> onCreateLoader(int id,
			Bundle args) {
		return this.owner.createLoader(id);
	}

	public final int getLoaderId() {
		return this.loaderId;
	}

	@Override
	public final void loadPage(int loaderId) {
		this.loaderId = loaderId;
		// Nothing loads while the owner is detached, and initLoader is skipped while the loading
		// view is visible.
		if (!this.owner.isAdded()) {
			return;
		}
		if (this.owner.loadingView.getVisibility() != View.VISIBLE) {
			// initLoader reuses an existing loader with the same id and delivers its earlier
			// result, while reloadPage calls restartLoader to force a new load.
			this.owner.getLoaderManager().initLoader(loaderId, null, this);
		}
	}

	@Override
	public final void reloadPage(int loaderId) {
		this.owner.getLoaderManager().restartLoader(loaderId, null, this);
	}
}
