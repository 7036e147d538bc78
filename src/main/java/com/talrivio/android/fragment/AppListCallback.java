/*
 * Adapter callbacks that run the base handling of refresh and destroy, then push the current
 * static title through the fragment's title listener when one was set up.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AdapterCallbacks;

final class AppListCallback extends AdapterCallbacks {

	final ExtraAppListFragment fragment;

	AppListCallback (ExtraAppListFragment fragment3) {
		super(fragment3);

		fragment = fragment3;
	}
	
	@Override
	public final void onLoadComplete() {
		super.onLoadComplete();
		
		if (fragment.titleListener != null) {
			fragment.titleListener.onResult(ExtraAppListFragment.titlebarName);
		}
	}
	
	@Override
    public final void onRefresh() {
		super.onRefresh();
		
		if (fragment.titleListener != null) {
			fragment.titleListener.onResult(ExtraAppListFragment.titlebarName);
		}
	}
}
