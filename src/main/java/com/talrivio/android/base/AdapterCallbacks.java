package com.talrivio.android.base;

import com.talrivio.android.LoadStateListener;

/**
 * Shows a list fragment's loading, footer, empty and error views as its adapter reports each page.
 */
public class AdapterCallbacks implements LoadStateListener {

	private final BaseListFragment fragment;

	public AdapterCallbacks(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStart() {
		fragment.showState(BaseListFragment.STATE_LOADING);
	}

	@Override
	public void onLoadComplete() {
		fragment.showState(BaseListFragment.STATE_LIST);
		fragment.showList();
	}

	@Override
	public void onHasMore() {
		fragment.setLoadingMore(true);
	}

	@Override
	public void onLastPage() {
		fragment.setLoadingMore(false);
	}

	@Override
	public void onEmpty() {
		fragment.setLoadingMore(false);
		fragment.showEmptyView();
	}

	@Override
	public void onNoMoreData() {
		fragment.setLoadingMore(false);
	}

	@Override
	public void onLoadFailed() {
		fragment.setLoadingMore(false);
		fragment.showState(BaseListFragment.STATE_ERROR);
	}

	@Override
	public void onLoadSuccess() {
		onLoadComplete();
	}

	@Override
	public void onRefresh() {
		onLoadStart();
	}

	@Override
	public void onDestroy() {
	}
}
