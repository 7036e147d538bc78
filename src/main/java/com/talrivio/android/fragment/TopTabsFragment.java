/*
 * Pager screen that holds the top lists as tabs. addTabs installs a PagerTabInitializer and adds
 * four tabs by type code; showTab maps each code to a title, a fragment class and a tag string.
 * showDescription reports the chosen tab's tag to Analytics as a page view. On resume the screen
 * sets the action bar title and hides the menu.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import com.talrivio.android.service.SyncService;
import me.beldavia.utility.Analytics;

public class TopTabsFragment extends BasePagerFragment {

	@Override
	public final int getDefaultPage() {
		// Returns DEFAULT_PAGE from the arguments, 1 when that key is missing, and 0 when there
		// are no arguments at all.
		Bundle extras = getArguments();
		if (extras != null) {
			return extras.getInt("DEFAULT_PAGE", 1);
		}
		return 0;
	}
	
	@Override
	public final void addTabs(){
    	
		setTabInitializer(new PagerTabInitializer(this));
    	
    	// The call order sets the tab order: codes 110, 111, 103 and 107 become tabs 0 to 3.
    	showTab(110, null);
		showTab(111, null);
		showTab(103, null);
		showTab(107, null);
    }
    
    @Override
    public final String getSyncType(){
    	return SyncService.tabsHomeKey;
    }
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String title = getString(R.string.top_list);
		setActionBarTitle(title);
		setMenuShown(false);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected final void showTab(int pageType,	String data) {

		// An empty string is treated like null, so the tab gets its default title.
		if(data != null && data.length() == 0)
			data = null;
		
		new Bundle();
		
		switch (pageType) {
		case 110:
			
			// The last argument is the tag that showDescription later reads back through
			// getTabTag.
			tabAdapter.addTab(data == null ? getString(R.string.localtop) : data,
					TopTabsLocalTopFragment.class.getName(), null,
					"Local Top");
			
			break;
			
		case 111:
			
			tabAdapter.addTab(data == null ? getString(R.string.localnew) : data,
					TopTabsLocalNewFragment.class.getName(), null,
					"Local New");
			
			break;
			
		case 103:
			
			tabAdapter.addTab(data == null ? getString(R.string.pager_title_top) : data,
					HomeTopListFragment.class.getName(), null,
					"Global Top");
			break;
		case 107:
			
			tabAdapter.addTab(data == null ? getString(R.string.top_new) : data,
					HomeNewListFragment.class.getName(), null,
					"Global New");
			break;

		case 109:
			
			tabAdapter.addTab(data == null ? getString(R.string.top_rated) : data,
					TopRatedFragment.class.getName(), null,
					"home_top_rated");
			break;
			
		case 108:
			
			tabAdapter.addTab(data == null ? getString(R.string.top_trends) : data,
					TopTrendsFragment.class.getName(), null,
					"home_top_trends");
			break;
		case 106:
			
			tabAdapter.addTab(data == null ? getString(R.string.global_trends) : data,
					AppGridFragment.class.getName(), null,
					"home_global_game");
			break;
		// Any other code adds no tab.
		default:
			break;
		}
	}

	@Override
	protected final void showDescription(int position){
		// For example, the tab added for code 103 yields the tag "Global Top".
		String hint = tabAdapter.getTabTag(position);
		Analytics.trackPage(getActivity(), hint);
	}

}
