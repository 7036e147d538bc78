/*
 * Drives a wallpaper grid. onActivityCreated adds an empty header and the footer, builds the
 * adapter once, and wires click handling, scroll events and the data source. Selection lives as
 * isSelected flags on the items themselves, and selectedStates mirrors those flags. allSelected
 * decides whether toggleSelectAll selects or clears. The view mode follows orientation on resume
 * and on configuration change.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.activity.MyAppsWallPaperActivity;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.DataSource;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

/**
 * Base for wallpaper lists with a multi-select mode. Subclasses supply the loader, title type,
 * sort type and item count. The adapter's data source is the screen's image loader unless
 * createDataSource is overridden.
 */
public abstract class WallpaperListFragment extends BaseListFragment {
	protected WallpaperGridAdapter adapter;
	protected LinearLayout adContainer;
	/**
	 * Rebuilt from the items by toggleItem and toggleSelectAll, and set to null by clearSelection.
	 */
	protected List<Boolean> selectedStates;
	/**
	 * Sets the direction of the next toggleSelectAll: true means that call will clear every item.
	 */
	private boolean allSelected = false;

	protected DataSource createDataSource() {
		return getImageLoader();
	}

	/**
	 * Flips the selection of the item at position, then rebuilds selectedStates from every item
	 * and shows the selected count as the action mode title. A null entry ends the method at that
	 * point, leaving selectedStates short and the title and allSelected unchanged.
	 */
	protected final void toggleItem(int position) {
		WallpaperItemProto.WallpaperItem toggledItem = (WallpaperItemProto.WallpaperItem) adapter
				.getItem(position);
		if (toggledItem == null) {
			return;
		}
		toggledItem.setIsSelected(!toggledItem.getIsSelected());
		adapter.notifyDataSetChanged();
		if (this.selectedStates != null)
			this.selectedStates.clear();
		this.selectedStates = new ArrayList<Boolean>();
		List<WallpaperItemProto.WallpaperItem> items = this.adapter.getItems();
		int selectedCount = 0;
		for (int j = 0; j < items.size(); j++) {
			WallpaperItemProto.WallpaperItem item = items.get(j);
			if (item == null) {
				this.selectedStates.add(Boolean.valueOf(false));
				return;
			}
			if (item.getIsSelected()) {
				selectedCount++;
			}
			this.selectedStates.add(Boolean.valueOf(item
					.getIsSelected()));
		}
		// For example, 3 of 3 selected sets allSelected to true with the title "3". An empty list
		// gives 0 == 0, so allSelected also becomes true.
		this.allSelected = selectedCount == items.size();
		((MyAppsWallPaperActivity) getActivity()).actionMode.setTitle(String.valueOf(selectedCount));
	}

	/**
	 * Clears every item's selected flag and drops selectedStates. A null item returns at once and
	 * skips both the null assignment and the refresh.
	 */
	public final void clearSelection() {
		List<WallpaperItemProto.WallpaperItem> items = this.adapter.getItems();
		for (int i = 0;; i++) {
			if (i >= items.size())
				break;
			WallpaperItemProto.WallpaperItem item = items.get(i);
			if (item == null) {
				return;
			}
			item.setIsSelected(false);
		}
		this.selectedStates = null;
		this.adapter.notifyDataSetChanged();
	}

	public final void deleteSelected() {
		boolean anySelected = false;
		List<WallpaperItemProto.WallpaperItem> items = this.adapter.getItems();
		for (int i = 0;; i++) {
			if (i >= items.size())
				break;
			WallpaperItemProto.WallpaperItem item = items.get(i);
			if (item == null) {
				return;
			}
			if (item.getIsSelected()) {
				String path = item.getImgUrl().replaceAll(
						"file://", "");
				File file = new File(path);
				if (file.exists() && file.isFile())
					file.delete();
				anySelected = true;
			}
		}
		// Only when something was selected does it show the toast, end the host's multi-select
		// mode, and reset and reload so the deleted items leave the list.
		if (anySelected) {
			Toast.makeText(getActivity(),
					getString(R.string.delete_image), Toast.LENGTH_SHORT).show();
			((MyAppsWallPaperActivity) getActivity()).finishMultiSelectMode();
			this.adapter.reset();
			this.adapter.reload();
		}
	}

	/**
	 * Selects all items when allSelected is false and clears all otherwise, rebuilding
	 * selectedStates and setting the action mode title to the item count or "0". A null item adds
	 * one false entry and returns before the title, the flag and the refresh change.
	 */
	public final void toggleSelectAll() {
		if (this.selectedStates != null)
			this.selectedStates.clear();
		this.selectedStates = new ArrayList<Boolean>();
		List<WallpaperItemProto.WallpaperItem> items = this.adapter.getItems();
		WallpaperItemProto.WallpaperItem item;
		if (!this.allSelected) {
			for (int k = 0;; k++) {
				if (k >= items.size())
					break;
				item = items.get(k);
				if (item == null) {
					this.selectedStates.add(Boolean.valueOf(false));
					return;
				}
				item.setIsSelected(true);
				this.selectedStates.add(Boolean.valueOf(item
						.getIsSelected()));
			}
			((MyAppsWallPaperActivity) getActivity()).actionMode.setTitle(String.valueOf(items.size()));
			this.allSelected = true;
		} else {
			for (int i = 0;; i++) {
				if (i >= items.size())
					break;
				item = items.get(i);
				if (item == null) {
					this.selectedStates.add(Boolean.valueOf(false));
					return;
				}
				item.setIsSelected(false);
				this.selectedStates.add(Boolean.valueOf(item
						.getIsSelected()));
			}
			((MyAppsWallPaperActivity) getActivity()).actionMode.setTitle("0");
			this.allSelected = false;
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.wallpaper_list,
				container, false);
		// The ad view is added each time the view is created and removed in onDestroyView.
		this.adContainer = ((LinearLayout) view.findViewById(R.id.adView));
		AdViewLayout adViewLayout = new AdViewLayout(getActivity(),
				"YOUR_AD_APP_ID");
		this.adContainer.addView(adViewLayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = getListView();

		View headerView = new View(getActivity());
		// -1 is MATCH_PARENT, so the header spans the full width at height 0.
		headerView.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
		headerView.setClickable(false);
		headerView.setOnClickListener(null);
		headerView.setBackgroundColor(getResources().getColor(R.color.background_default));
		listView.addHeaderView(headerView);

		listView.addFooterView(this.footerView);
		// Orientation 1 is portrait, which gets list mode. Any other orientation gets grid mode.
		int viewMode = AppConfig.viewModeGrid;
		if (getActivity().getResources().getConfiguration().orientation == 1)
			viewMode = AppConfig.viewModeList;

		// The adapter outlives view recreation and keeps its items and cell sizes. Only its wiring
		// is redone below.
		if (this.adapter == null) {
			this.adapter = new WallpaperGridAdapter(this, getActivity(), viewMode,
					new AdapterCallbacks(this));
			this.adapter.setHorizontalSpacing(AppUtils.dipToPx(getActivity(), 2.0F));
		}
		setListAdapter(this.adapter);
		listView.setOnScrollListener(this.adapter);
		this.adapter.setOnItemClickListener(new WallpaperClickListener(this));
		this.adapter.setDataSource(createDataSource());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (this.adapter != null) {
			int viewMode = AppConfig.viewModeGrid;
			if (getActivity().getResources().getConfiguration().orientation == 1) {
				viewMode = AppConfig.viewModeList;
			}
			// Reapplied on resume in case the orientation changed while the fragment was paused.
			this.adapter.setColumns(viewMode);

			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.adapter != null) {
			WallpaperGridAdapter gridAdapter = this.adapter;
			gridAdapter.init();
		}
		if (this.adContainer != null) {
			// Nulled so the next onCreateView assigns a fresh container.
			this.adContainer.removeAllViews();
			this.adContainer = null;
		}
	}

	protected abstract Loader<List<WallpaperItemProto.WallpaperItem>> createLoader(
			int id);

	@Override
	protected final void refresh() {
		if (this.adapter != null) {
			this.adapter.reload();
		}
	}

	@Override
	protected final void onRetry(int type) {
		if (this.adapter != null) {
			WallpaperGridAdapter gridAdapter = this.adapter;
			gridAdapter.init();
		}
	}

	protected abstract int getTitleType();

	@Override
	public final String getTitle() {
		return getTitleText(getTitleType());
	}

	protected abstract int getSortType();

	protected final void setItems(List<WallpaperItemProto.WallpaperItem> items) {
		// Ignored while detached or before onActivityCreated has built the adapter.
		if ((!isAdded()) || (this.adapter == null)) {
			return;
		}
		this.adapter.setItems(items);
		this.adapter.notifyDataSetChanged();
	}

	protected abstract int getItemCount();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation 2 is landscape, which gives grid mode. Every other value gives list mode.
		if (newConfig.orientation == 2)
			this.adapter.setColumns(AppConfig.viewModeGrid);
		else
			this.adapter.setColumns(AppConfig.viewModeList);
		this.adapter.notifyDataSetChanged();
	}
}
