package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto.AppListItem;

/** Search results, one row per app, with a status button; loader ids are page numbers. */
final class ResultAdapter extends PagedListAdapter<AppListItem> {
	final SearchResultFragment fragment;

	ResultAdapter(SearchResultFragment fragment, Activity activity, int columns, AdapterCallbacks callbacks) {
		super(activity, columns, callbacks);
		this.fragment = fragment;
	}

	static void cancelTasks() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().stop();
		}
	}

	@Override
	public int getTotalPages() {
		return SearchResultFragment.pageNumber;
	}

	@Override
	public Loader<List<AppListItem>> onCreateLoader(int page, Bundle args) {
		return fragment.createLoader(page, fragment.query);
	}

	@Override
	public void loadPage(int page) {
		if (fragment.isAdded() && fragment.loadingView.getVisibility() != View.VISIBLE) {
			fragment.getLoaderManager().initLoader(page, null, this);
		}
	}

	@Override
	public void reloadPage(int page) {
		fragment.getLoaderManager().restartLoader(page, null, this);
	}

	@Override
	protected boolean isSelectable(View view, int position) {
		return true;
	}

	@Override
	protected View createItemView(int position) {
		return fragment.getLayoutInflater(null).inflate(R.layout.app_list_item, null);
	}

	@Override
	protected void bindView(View view, Object obj) {
		final AppListItem item = (AppListItem) obj;
		ResultViewHolder holder = (ResultViewHolder) view.getTag();
		if (holder == null) {
			holder = new ResultViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.app_icon);
			holder.name = (TextView) view.findViewById(R.id.app_name);
			holder.author = (TextView) view.findViewById(R.id.author);
			holder.rating = (RatingBar) view.findViewById(R.id.ratingbar);
			holder.actionIcon = (ImageView) view.findViewById(R.id.operation);
			holder.actionText = (TextView) view.findViewById(R.id.status);
			view.setTag(holder);
		}
		holder.name.setText(item.getName());
		holder.author.setText(item.getAuthor());
		holder.rating.setRating(item.getRatingAverage());
		int size = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
		fragment.loadIcon(item.getIconURL(), holder.icon, size, size);
		fragment.updateStatusView(holder, item, 0);
		holder.actionIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fragment.handleAction(item, false, 1, 0);
			}
		});
	}
}
