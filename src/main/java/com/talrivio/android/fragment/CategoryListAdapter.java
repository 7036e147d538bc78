package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.GridLoaderAdapter;
import com.talrivio.android.LoadStateListener;

import java.util.List;

import me.beldavia.ui.RowItem;

/**
 * One row per category (icon and name), loaded page by page from the fragment's loader; the page
 * count is the fragment's getSource().
 */
final class CategoryListAdapter extends GridLoaderAdapter<ItemStatus> {
	final CategoryFragment fragment;

	CategoryListAdapter(CategoryFragment fragment, Activity activity, LoadStateListener listener) {
		super(activity, 1, listener);
		this.fragment = fragment;
	}

	@Override
	public final int getPageCount() {
		return fragment.getSource();
	}

	@Override
	protected final View createView(RowItem row) {
		return fragment.getLayoutInflater(null).inflate(R.layout.category_list_item, null);
	}

	@Override
	protected final void bindView(View view, RowItem row) {
		ItemStatus item = (ItemStatus) row;
		((TextView) view.findViewById(R.id.app_name)).setText(item.subtitle);
		fragment.loadIcon((ImageView) view.findViewById(R.id.app_icon), item.title);
	}

	@Override
	protected final int getRowViewTypeCount() {
		return 2;
	}

	@Override
	public final Loader<List<ItemStatus>> onCreateLoader(int id, Bundle args) {
		return fragment.createLoader(id);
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

	public final void refresh() {
		reload();
	}

	public final void clearCache() {
		resetCache();
	}
}
