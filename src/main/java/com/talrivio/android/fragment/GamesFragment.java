/*
 * Builds the tabbed games section: addTabs asks showTab for six tab ids in a fixed order, and
 * showTab maps each id to a page fragment, a title from resources unless one is given, and a page
 * name. Tab selection goes to analytics as "games/" plus that page name, and resuming sets the
 * action bar title to the Games string.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.Analytics;

public class GamesFragment extends BasePagerFragment {

    @Override
	public final int getDefaultPage() {
        Bundle bundle = getArguments();   
        // Falls back to page 1 both when there are no arguments and when DEFAULT_PAGE is absent.
        return bundle == null ? 1 : bundle.getInt("DEFAULT_PAGE", 1);
    }
    
    @Override
    public final String getSyncType() {
    	return SyncService.tabsGamesKey;
    }
    
    @Override
	public final void addTabs() {
        setTabInitializer(new PagerTabInitializer(this));

        // Resulting tab order: category, game featured, local top, local new, top downloads, top
        // new.
        showTab(202, null);
        showTab(201, null);
        showTab(210, null);
        showTab(211, null);
        showTab(203, null);
        showTab(205, null);
        
    }
    
    @Override
	public void onStart() {
	
		super.onStart();
    }

    @Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.Games));
	
		setMenuShown(false);
	
	}
    
    @Override
	public void onStop() {
	
		super.onStop();
	}

    @Override
    protected final void showTab(int id, String title) {
    	// An empty title counts as null, so the resource title is used.
    	if(title != null && title.length()==0)
			title = null;
        Bundle bundle;
        bundle = new Bundle();
        // Besides the six ids requested above, 204, 206 and 207 are mapped too; any other id adds
        // no tab.
        switch (id) {
        	case 201:
                tabAdapter.addTab(title == null ? getString(R.string.pager_title_game_featured) : title,FeaturedGroupTwoFragment.class.getName(), null,"games_featured");
                break;	
        	case 206:
            	tabAdapter.addTab(title == null ? getString(R.string.top_trends) : title,TopTrendsSecondFragment.class.getName(), null,"games_top_trends");
                break;
            case 202:
                tabAdapter.addTab(title == null ? getString(R.string.pager_title_category) : title,GameCategoryFragment.class.getName(), null,"games_categories");
                break;
            case 207:
            	tabAdapter.addTab(title == null ? getString(R.string.top_rated) : title,TopRatedSecondFragment.class.getName(), null,"games_top_rated");
                break; 
                
            case 210:
            	// Unlike the tabs above, these page names carry no "games_" prefix.
            	tabAdapter.addTab(title == null ? getString(R.string.localtop) : title,LocalTopGamesFragment.class.getName(), null, "Local Top");
                break;
            case 211:
            	tabAdapter.addTab(title == null ? getString(R.string.localnew) : title,LocalNewGamesFragment.class.getName(), null, "Local New");
                break;     
            case 203:
                tabAdapter.addTab(title == null ? getString(R.string.pager_title_top_downloads) : title,GlobalTopGamesFragment.class.getName(), null, "Global Top");
                break;
            case 205:
                tabAdapter.addTab(title == null ? getString(R.string.top_new) : title,GlobalNewGamesFragment.class.getName(), null, "Global New");
                break;
            case 204:
            	tabAdapter.addTab(title == null ? getString(R.string.pager_title_game_zone) : title,FeaturedGroupFourFragment.class.getName(), null,"games_game_zone");
                break;
                
        }
    }
    
    @Override
    protected final void showDescription(int id) {
  		String categoryName = tabAdapter.getTabTag(id);
  		// The page name gets a prefix, e.g. a page named Global New is tracked as games/Global
  		// New.
  		Analytics.trackPage(getActivity(), "games/"+categoryName);
  	}
}
