package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;

import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.FeaturedGroupProto;
import me.beldavia.protobuf.FeaturedProto;

/**
 * Rows of a featured list: each group's title, then its banners. In portrait the first banner is
 * shown large and the others two to a row; in landscape two large, then three small to a row.
 * The rows are built by FeaturedListFragment's bind helpers.
 */
final class FeaturedAdapter extends LoaderListAdapter<FeaturedGroupProto.FeaturedGroup> {

	/** Each list's rows (by its fragment class), so that clearCache drops them all. */
	private static final Map<Class<?>, List<Object>> cache = new HashMap<Class<?>, List<Object>>();
	/** Rows built from the loaded groups: a title String or a List of Featured. */
	private final List<Object> rows = new ArrayList<Object>();
	final FeaturedListFragment fragment;
	int orientation;

	FeaturedAdapter(FeaturedListFragment fragment, Activity activity, AdapterCallbacks callbacks) {
		super(activity, callbacks);
		this.fragment = fragment;
		cache.put(fragment.getClass(), rows);
		orientation = activity.getResources().getConfiguration().orientation;
	}

	static void clearCache() {
		for (List<Object> list : cache.values()) list.clear();
	}

	@Override
	public final int getPageCount() {
		return fragment.getPageCount();
	}

	@Override
	public final void initLoader(int page) {
		if (fragment.isAdded()) {
			fragment.getLoaderManager().initLoader(page, null, this);
		}
	}

	@Override
	public final void restartLoader(int page) {
		fragment.getLoaderManager().restartLoader(page, null, this);
	}

	@Override
	public final Loader<List<FeaturedGroupProto.FeaturedGroup>> onCreateLoader(int id, Bundle args) {
		return fragment.createFeaturedLoader();
	}

	@Override
	public final void notifyDataSetChanged() {
		rows.clear();
		boolean land = orientation == Configuration.ORIENTATION_LANDSCAPE;
		for (FeaturedGroupProto.FeaturedGroup group : getItems()) {
			if (group.getTitle() != null && group.getTitle().length() > 0) {
				rows.add(group.getTitle());
			}
			List<FeaturedProto.Featured> featured = group.getFeaturedList();
			int first = land ? Math.min(2, featured.size()) : Math.min(1, featured.size());
			rows.add(new ArrayList<FeaturedProto.Featured>(featured.subList(0, first)));
			int per = land ? 3 : 2;
			for (int i = first; i < featured.size(); i += per) {
				rows.add(new ArrayList<FeaturedProto.Featured>(featured.subList(i, Math.min(i + per, featured.size()))));
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			return FeaturedListFragment.bindTitleView(fragment, (String) row, view);
		}
		List list = (List) row;
		boolean land = orientation == Configuration.ORIENTATION_LANDSCAPE;
		boolean large = position == 0 || rows.get(position - 1) instanceof String || list.size() == 1;
		if (large) {
			return land ? FeaturedListFragment.bindLargeLandView(fragment, list, view)
					: FeaturedListFragment.bindLargeView(fragment, (FeaturedProto.Featured) list.get(0), view);
		}
		return land ? FeaturedListFragment.bindSmallLandView(fragment, list, view)
				: FeaturedListFragment.bindSmallView(fragment, list, view);
	}
}
