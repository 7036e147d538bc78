/*
 * Paged grid adapter for one topic's item list. Each page is loaded through the fragment's
 * LoaderManager with a TopicListLoader, and the loader id doubles as the request type. The page
 * total comes from a static field on TopicListFragment that the loader overwrites after every
 * request. Cells are sized from pixel values computed in the fragment's onCreate. A click, whether
 * on a cell's background or through onItemClick, opens one of three topic detail activities by
 * item type and logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.TopicDetailsCommentActivity;
import com.talrivio.android.activity.TopicDetailsIconActivity;
import com.talrivio.android.activity.TopicDetailsRelatedActivity;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.ItemClickListener;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.TopicListProto.TopicList.TopicListItem;
import me.beldavia.utility.Analytics;

public final class TopicListAdapter extends PagedListAdapter implements ItemClickListener {
	/**
	 * Supplies the loader manager, inflater, cell sizes, topic id and title; the adapter and
	 * TopicListItemClickListener read these fields directly.
	 */
	final TopicListFragment owner;

	/**
	 * Activity given at construction, used as the analytics context here and in
	 * TopicListItemClickListener.
	 */
	Activity activity2;
	public TopicListAdapter(TopicListFragment fragment, Activity activity, int numColumns,
			AdapterCallbacks callbacks) {
		super(activity, numColumns, callbacks);
		this.owner = fragment;
		activity2 = activity;
	}

	@Override
	public final int getTotalPages() {
		// Starts at 1 before any load; TopicListLoader resets it to 0 on each request and raises
		// it only when items come back.
		return TopicListFragment.totalPages;
	}

	@Override
	public final Loader<List<TopicListItem>> onCreateLoader(int type, Bundle bundle) {
		// The fragment's current topic id selects the topic; the loader id is passed on as the
		// request type.
		return new TopicListLoader(owner.getActivity(), type, owner.topicId);
	}

	@Override
	public final void loadPage(int type) {
		// No load starts while detached or while the error view is showing. reloadPage skips
		// both checks.
		if (owner.isAdded() && owner.errorView.getVisibility() != View.VISIBLE) {
			// initLoader reuses an existing loader for this id and its result; reloadPage uses
			// restartLoader to force a fresh request.
			owner.getLoaderManager().initLoader(type, null, this);
		}
	}

	@Override
	public final void reloadPage(int type) {
		owner.getLoaderManager().restartLoader(type, null, this);
	}

	@Override
	protected final View createItemView(int position) {
		return owner.getLayoutInflater(null).inflate(R.layout.topic_group_item, null);
	}

	// Gives a cell the same card size as a bound item
	@Override
	protected final void sizeItemView(View itemView) {
		// Both this method and bindView expect the view to already carry layout params; a null
		// would throw.
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		// Width comes from screen width split into columns; height is the icon height plus the
		// fixed card content height.
		layoutParams.width = owner.itemWidth;
		layoutParams.height = owner.cardHeight;
	}

	@Override
	protected final void bindView(View itemView, Object obj) {
		TopicListItem item = (TopicListItem) obj;

		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		layoutParams.width = owner.itemWidth;
		layoutParams.height = owner.cardHeight;

		TopicGroupViewHolder holder = null;

		// The first bind of a view builds the holder and stores it in the tag, and recycled views
		// reuse it, so findViewById runs once per view.
		if (itemView.getTag() == null) {
			holder = new TopicGroupViewHolder();
			holder.icon = (ImageView) itemView.findViewById(R.id.topic_group_item_icon);
			holder.newBadge = (ImageView) itemView.findViewById(R.id.topic_group_item_is_new);
			holder.nameView = (TextView) itemView.findViewById(R.id.topic_group_item_name);
			holder.dateView = (TextView) itemView.findViewById(R.id.topic_group_item_date);

			itemView.setTag(holder);
		} else {
			holder = (TopicGroupViewHolder) itemView.getTag();
		}

		holder.nameView.setText(item.getName());
		holder.dateView.setText(item.getReleaseTime());

		// The badge is set in both branches because a recycled view may still show the previous
		// item's badge.
		if (item.getIsNew()) {
			holder.newBadge.setVisibility(View.VISIBLE);
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}

		// The icon's params are resized before the load so the view and the requested image size
		// match; the icon must already carry layout params.
		ViewGroup.LayoutParams iconLayoutParams = holder.icon.getLayoutParams();
		iconLayoutParams.width = owner.iconWidth;
		iconLayoutParams.height = owner.iconHeight;
		owner.loadIcon(holder.icon, item.getImage(), owner.iconWidth, owner.iconHeight);

		// A new listener is attached on every bind so that a recycled cell opens the item now
		// bound to it.
		itemView.findViewById(R.id.topic_group_item_bg).setOnClickListener(
				new TopicListItemClickListener(TopicListAdapter.this, item));
	}

	@Override
	public final void onItemClick(int position) {
		List<TopicListItem> list = getItems();
		// The position indexes getItems() directly; a position outside the loaded items throws.
		TopicListItem item = list.get(position);
		TopicListFragment owner2 = owner;
		int type = item.getType();
		int topicId = item.getTopicId();
		String slogan = item.getSummary();
		String name = item.getName();
		int topicCount = item.getTotal();
		String releaseTime = item.getReleaseTime();

		Bundle bundle = new Bundle();
		bundle.putInt("TOPIC_ID", topicId);
		// The cast needs the host to be a ContainerActivity.
		ContainerActivity activity = (ContainerActivity) owner2.getActivity();
		Intent intent = null;
		// Types 1, 2 and 3 choose the icon, comment and related detail screens; any other value
		// falls back to the icon screen. Only the topic id travels in the extras.
		switch (type) {
			case 1:
				intent = new Intent(activity, TopicDetailsIconActivity.class);
				break;
			case 2:
				intent = new Intent(activity, TopicDetailsCommentActivity.class);
				break;
			case 3:
				intent = new Intent(activity, TopicDetailsRelatedActivity.class);
				break;
			default:
				intent = new Intent(activity, TopicDetailsIconActivity.class);
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Null title and name become empty strings; for example, a null title, fragment topic 12
		// and item "Games" with id 34 log "/12" and "Games/34".
		String fname = this.owner.title == null ? "" : this.owner.title;
		String fname2 = item.getName() == null ? "" : item.getName();
		Analytics.trackEvent(this.activity2, "topicCategory", fname + "/" + this.owner.topicId, fname2 + "/" + item.getTopicId(), 1L);
	}

}
