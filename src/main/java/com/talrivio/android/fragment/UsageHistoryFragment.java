/*
 * Fragment that shows the order history list with a footer view. A new UsageHistoryAdapter is
 * created in each onActivityCreated and dropped in onDestroyView, so adapter is null between views
 * and each use checks for it. totalItems is a static written by UsageHistoryLoader and read by the
 * adapter through getTotalItems.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.LoaderListAdapter;

import me.beldavia.sdk.model.OrderItem;

public class UsageHistoryFragment extends BaseListFragment {

	private LoaderListAdapter<OrderItem> adapter;
	/**
	 * Shared by all instances; it stays 0 until a load returns a non-null result.
	 */
	static int totalItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.app_list, container, false);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView listView = getListView();
		// The footer is added before setListAdapter, as older ListView versions require.
		listView.addFooterView(footerView);

		adapter = new UsageHistoryAdapter(UsageHistoryFragment.this, getActivity(),
				new AdapterCallbacks(this));
		setListAdapter(adapter);
		listView.setOnScrollListener(adapter);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.usage_hostory));

		setLoading(false);

		if (adapter != null) {
			// Rebinds the visible rows on resume so they show the adapter's current data.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (adapter != null) {
			// Reset and cleared so that a recreated view builds a fresh adapter.
			adapter.reset();
			adapter = null;
		}
	}

	protected static int getTotalItems() {
		return totalItems;
	}

	@Override
	protected final void refresh() {
		if (adapter != null) {
			adapter.reload();
		}
	}

	@Override
	protected final void onRetry(int type) {
		if (adapter != null) {
			adapter.reset();
		}
		// Type 0 also hides the loading-more row; other types leave it as it is.
		if (type == 0 && loadingMoreView != null) {
			loadingMoreView.setVisibility(View.GONE);
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.usage_hostory_empty);
	}
}
