/*
 * List adapter for a user's order history, loaded through UsageHistoryLoader with the loader id as
 * the category. getView inflates a row once, caches its views in a UsageHistoryViewHolder and
 * fills the name, amount, date and time from each OrderItem. The page count is read from a static
 * on UsageHistoryFragment that the loader writes.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;

import java.util.List;

import me.beldavia.sdk.model.OrderItem;
import me.beldavia.utility.AppUtils;

public final class UsageHistoryAdapter extends LoaderListAdapter<OrderItem> {

	final UsageHistoryFragment fragment;

	public UsageHistoryAdapter(UsageHistoryFragment fragment, Activity activity, AdapterCallbacks callbacks) {
		super(activity, callbacks);
		this.fragment = fragment;
	}

	@Override
	public final int getPageCount() {
		// This is 0 until the loader has stored a page count from a non-null result.
		return UsageHistoryFragment.getTotalItems();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UsageHistoryViewHolder holder = null;

		// New rows are inflated and get a holder in their tag; recycled rows reuse that holder, so
		// the view lookups run once per row.
		if (view == null) {
			view = fragment.getLayoutInflater(null).inflate(R.layout.recharge_history_item, parent, false);

			holder = new UsageHistoryViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.summary = (TextView) view.findViewById(R.id.summary);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.time = (TextView) view.findViewById(R.id.time);

			view.setTag(holder);
		} else {
			holder = (UsageHistoryViewHolder) view.getTag();
		}

		OrderItem item = (OrderItem) getItem(position);

		holder.title.setText(fragment.getString(R.string.usage_hostory_title, item.getName()));
		holder.summary.setText(fragment.getString(R.string.usage_hostory_summary, item.getAmount()));

		// The code expects at least two entries, with the date at index 0 and the time at index 1.
		String[] times = AppUtils.formatDateTime(fragment.getActivity(), item.getTime());
		holder.date.setText(times[0]);
		holder.time.setText(times[1]);
		return view;
	}

	@Override
	public final Loader<List<OrderItem>> onCreateLoader(int type, Bundle bundle) {
		// The loader id is passed on as the category id.
		return new UsageHistoryLoader(fragment.getActivity(), type);
	}

	@Override
	public final void initLoader(int type) {
		// No load starts while the error view is showing. restartLoader does not check this.
		if (fragment.errorView.getVisibility() != View.VISIBLE) {
			fragment.getLoaderManager().initLoader(type, null, this);
		}
	}

	@Override
	public final void restartLoader(int type) {
		// restartLoader drops any earlier result for this id and queries again.
		fragment.getLoaderManager().restartLoader(type, null, this);
	}

}
