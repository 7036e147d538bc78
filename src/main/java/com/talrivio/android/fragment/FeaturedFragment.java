/*
 * Pager screen holding a single featured-apps tab, keyed for sync by the featured page key.
 * addTabs installs the tab initializer and then adds tab 501 through showTab. That tab's title
 * falls back to the featured string when no detail is given.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.Analytics;

public class FeaturedFragment extends BasePagerFragment {
	@Override
	public final int getDefaultPage() {
		// With arguments, the default page is "DEFAULT_PAGE", or 1 when that key is absent.
		// Without arguments it is 0.
		if (getArguments() != null) {
			return getArguments().getInt("DEFAULT_PAGE", 1);
		}
		return 0;
	}

	@Override
	public final void addTabs() {
		setTabInitializer(new PagerTabInitializer(this, true));

		showTab(501, null);
	}

	@Override
	public final String getSyncType() {
		return SyncService.FEATURED_PAGE_KEY;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		setupActionBar(getString(R.string.Featured));
		setDrawerEnabled(false);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final boolean isCategoryTitled() {
		return true;
	}

	@Override
	protected final void showTab(int status, String detail) {
		switch (status) {
		case 501:
			String title = getString(R.string.pager_title_app_featured);
			if (detail != null) {
				title = detail;
			}
			tabAdapter.addTab(title, FeaturedAppsFragment.class.getName(), null, "featured");
			break;
		default:
			break;
		}
	}

	@Override
	protected final void showDescription(int type) {
		String tag = tabAdapter.getTabTag(type);
		// Logs a page view under the tag that the tab adapter returns for the given type.
		Analytics.trackPage(getActivity(), tag);
	}
}
