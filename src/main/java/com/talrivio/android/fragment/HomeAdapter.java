package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talrivio.android.base.AdapterCallbacks;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

/**
 * The home cards, page by page (loader id = page number, the next page when the list is scrolled
 * to its end). Card types: 1 image link, 2 app cluster, 3 image cluster, 4 appraisal, 5 activity,
 * 6 downloads, 7 wallpaper, 13 updates. The loaded pages stay across views until reset().
 */
final class HomeAdapter extends BaseAdapter
		implements LoaderManager.LoaderCallbacks<List<HomePageListItem>>, AbsListView.OnScrollListener {
	private static final int[] TYPES = { 1, 2, 3, 4, 5, 6, 7, 13 };
	private static final List<HomePageListItem> items = new ArrayList<HomePageListItem>();
	private static final Map<HomePageListItem, Integer> pages = new IdentityHashMap<HomePageListItem, Integer>();
	private static int currentPage = 1;

	private final HomeFragment fragment;
	private final LayoutInflater inflater;
	private final AdapterCallbacks callbacks;
	private final CardContentBinder binder = new CardContentBinder();

	HomeAdapter(final HomeFragment fragment, final Activity activity, final AdapterCallbacks callbacks) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
		this.callbacks = callbacks;
	}

	static void reset() {
		items.clear();
		pages.clear();
		currentPage = 1;
	}

	void refresh() {
		fragment.getLoaderManager().restartLoader(currentPage, null, this);
	}

	/** The fresh first page replaces everything. */
	void setData(final List<HomePageListItem> list) {
		reset();
		add(list, 1);
	}

	List<HomePageListItem> getItems() {
		return items;
	}

	void updateItemCount(final int count) {
		if (count == 0 && items.isEmpty())
			callbacks.onEmpty();
	}

	private void add(final List<HomePageListItem> list, final int page) {
		for (final HomePageListItem item : list)
			pages.put(item, page);
		items.addAll(list);
		currentPage = page + 1;
	}

	@Override
	public Loader<List<HomePageListItem>> onCreateLoader(final int id, final Bundle args) {
		return fragment.createLoader(id);
	}

	@Override
	public void onLoadFinished(final Loader<List<HomePageListItem>> loader, final List<HomePageListItem> data) {
		if (loader.getId() != currentPage)
			return;
		callbacks.onLoadComplete();
		if (data != null && data.size() > 0) {
			add(data, currentPage);
			if (currentPage <= HomeFragment.getPageCount())
				callbacks.onHasMore();
			else
				callbacks.onLastPage();
		} else if (currentPage == 1 && BaseAsyncLoader.failed(loader))
			callbacks.onLoadFailed();
		else if (currentPage == 1)
			callbacks.onEmpty();
		else
			callbacks.onNoMoreData();
		notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(final Loader<List<HomePageListItem>> loader) {
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if ((currentPage == 1 || currentPage <= HomeFragment.getPageCount())
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
			fragment.getLoaderManager().initLoader(currentPage, null, this);
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPES.length + 1;
	}

	@Override
	public int getItemViewType(final int position) {
		final int type = items.get(position).getType();
		for (int i = 0; i < TYPES.length; i++)
			if (TYPES[i] == type)
				return i;
		return TYPES.length;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final HomePageListItem item = items.get(position);
		switch (item.getType()) {
			case 1:
				return HubItemViews.createItemView(fragment, inflater, convertView, item, fragment.getUserActions());
			case 2:
				return PlayCardClusterFactory.buildClusterView(fragment, inflater, convertView, position, parent, item, binder);
			case 3:
				return PlayCardImageClusterFactory.buildImageClusterView(fragment, inflater, convertView, position, parent, item, binder);
			case 4:
				return HomeAppraisalCardBinder.bindCard(fragment, inflater, convertView, parent, item, binder);
			case 5:
				final View activity = HomeActivityItems.createActivityView(fragment, inflater, convertView, item, fragment.getUserActions());
				return activity != null ? activity : new View(parent.getContext());
			case 6:
				return HomeManageItemViews.getManageItemView(fragment, inflater, convertView, pages.get(item), parent, 5, item, binder);
			case 7:
				return WallpaperItemBuilder.buildWallpaperView(fragment, inflater, convertView, item, fragment.getUserActions());
			case 13:
				return HomeManageItemViews.getManageItemView(fragment, inflater, convertView, pages.get(item), parent, 6, item, binder);
			default:
				return convertView != null ? convertView : new View(parent.getContext());
		}
	}
}
