/*
 * Apps pager screen. It fills a tab adapter with category and ranking list fragments, each tab
 * tied to a fragment class name and a tag, and reports tab views to Analytics under "apps/".
 * addTabs must install the PagerTabInitializer before its showTab calls. showTab's switch maps
 * each numeric id to a title, a class and a tag.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.Analytics;

public class AppsPagerFragment
    extends BasePagerFragment {

    @Override
	public final int getDefaultPage() {
		// Page 1 is used when there are no arguments or no DEFAULT_PAGE key.
		Bundle arguments = getArguments();
		return arguments != null ? arguments.getInt("DEFAULT_PAGE",
				1) : 1;
	}

    @Override
	public final void addTabs() {
		setTabInitializer(new PagerTabInitializer(this));
		// The call order sets the tab order: categories, featured, local top, local new, global
		// new, global top. Ids 306 and 307 have cases in showTab but are not added here.
		showTab(302, null);
		showTab(301, null);
		showTab(310, null);
		showTab(311, null);
		showTab(305, null);
		showTab(303, null);
	}

    @Override
	public final String getSyncType() {
		return SyncService.tabsAppsKey;
	}

    @Override
	public void onStart() {
		super.onStart();


	}

    @Override
    public void onResume() {
        super.onResume();

        setActionBarTitle(getString(R.string.Applications));

		setMenuShown(false);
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
	protected final void showTab(int tabIndex, String tabName) {
		// An empty name is treated like null, so the string resource title is used; an id with no
		// case adds no tab.
		if(tabName != null && tabName.length() == 0) {
			tabName = null;
		}
		Bundle params = new Bundle();

		switch (tabIndex) {
		case 302:
			tabAdapter.addTab(tabName == null ? getString(R.string.pager_title_category) : tabName, AppCategoryFragment.class.getName(), null, "apps_categories");
			break;

		case 301:
			tabAdapter.addTab(tabName == null ? getString(R.string.pager_title_app_featured) : tabName, FeaturedAppsFragment.class.getName(), null, "apps_featured");
			break;

		case 303:
			tabAdapter.addTab(tabName == null ? getString(R.string.pager_title_top_downloads) : tabName, GlobalTopAppsFragment.class.getName(), null, "Global Top");
			break;

		case 305:
			tabAdapter.addTab(tabName == null ? getString(R.string.top_new) : tabName, GlobalNewAppsFragment.class.getName(), null, "Global New");
			break;

		case 306:
			tabAdapter.addTab(tabName == null ? getString(R.string.top_trends) : tabName, TopTrendsFragment.class.getName(), null, "apps_top_trends");
			break;

		case 307:
			tabAdapter.addTab(tabName == null ? getString(R.string.top_rated) : tabName, TopRatedFragment.class.getName(), null, "apps_top_rated");
			break;

		case 310:
			tabAdapter.addTab(tabName == null ? getString(R.string.localtop) : tabName, LocalTopAppsFragment.class.getName(), null, "Local Top");
			break;

		case 311:
			tabAdapter.addTab(tabName == null ? getString(R.string.localnew) : tabName, LocalNewAppsFragment.class.getName(), null, "Local New");
			break;

		default:
			break;
		}
	}

    @Override
    protected final void showDescription(int tabIndex) {

		// With a tag of apps_featured the tracked page is apps/apps_featured.
		String category =tabAdapter.getTabTag(tabIndex);

		Analytics.trackPage(getActivity(),"apps/"+category);
    	
	}
}
