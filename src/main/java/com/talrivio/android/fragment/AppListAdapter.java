package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Paged app rows of an AppListFragment: page n comes from the fragment's loader with id n, the
 * page count from getPageType(); the row's status button follows the app's status.
 */
public final class AppListAdapter extends PagedListAdapter {
	final AppListFragment fragment;
	private final int iconSize;

	public AppListAdapter(AppListFragment fragment, Activity activity, int columns, AdapterCallbacks callbacks) {
		super(activity, columns, callbacks);
		this.fragment = fragment;
		iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
	}

	@Override
	public final int getTotalPages() {
		return fragment.getPageType();
	}

	@Override
	protected final boolean isSelectable(View view, int position) {
		return true;
	}

	@Override
	protected final View createItemView(int position) {
		return fragment.getLayoutInflater(null).inflate(R.layout.app_list_item, null);
	}

	@Override
	protected final void bindView(View itemView, Object data) {
		final AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) data;
		AppItemHolder holder = (AppItemHolder) itemView.getTag();
		if (holder == null) {
			holder = new AppItemHolder();
			holder.icon = (ImageView) itemView.findViewById(R.id.app_icon);
			holder.name = (TextView) itemView.findViewById(R.id.app_name);
			holder.author = (TextView) itemView.findViewById(R.id.author);
			holder.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
			holder.statusIcon = (ImageView) itemView.findViewById(R.id.operation);
			holder.statusText = (TextView) itemView.findViewById(R.id.status);
			itemView.setTag(holder);
		}
		holder.name.setText(item.getName());
		holder.author.setText(item.getAuthor());
		holder.ratingBar.setRating(item.getRatingAverage());
		final int position = getPosition(item);
		fragment.updateStatusView(holder, item, 0);
		holder.statusIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fragment.handleItemAction(item, position, false, 0);
			}
		});
		fragment.loadImage(item.getIconURL(), holder.icon, iconSize, iconSize);
	}

	@Override
	public final Loader<List<AppListItemProto.AppListItem>> onCreateLoader(int id, Bundle args) {
		return fragment.createLoader(id);
	}

	@Override
	public final void loadPage(int page) {
		if (fragment.isAdded() && fragment.loadingView.getVisibility() != View.VISIBLE) {
			fragment.getLoaderManager().initLoader(page, null, this);
		}
	}

	@Override
	public final void reloadPage(int page) {
		if (fragment.isAdded()) {
			fragment.getLoaderManager().restartLoader(page, null, this);
		}
	}

	public final void setData(List<AppListItemProto.AppListItem> items) {
		setItems(items);
	}

	public final void clearCache() {
		reset();
	}

	public final void refresh() {
		reload();
	}
}
