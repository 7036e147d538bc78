/*
 * Hosts four tabs for one category, taking the category id and name from the fragment arguments
 * and giving every tab a bundle with both. Tab selection is reported to analytics by page name,
 * and resuming puts the category name in the action bar title.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.Analytics;

public class CategoryTabsFragment extends BasePagerFragment {

	private String categoryName = "";
    /**
     * Stays -1 when no arguments are given, and getCategoryArgs then yields "-1" to every tab.
     */
    private int categoryId = -1;

    @Override
	protected final String[] getCategoryArgs() {
	        // showTab parses this single string back with Integer.valueOf, so it must remain a
	        // decimal integer.
	        return new String[]{String.valueOf(categoryId)};
	    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	// Arguments are read before super.onCreate, so the fields already hold them while the base
    	// class does its own creation work.
    	Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("CATER", -1);
            // A missing name keeps the empty default.
            categoryName = bundle.getString("CATER_DETAIL", "");
        }
        super.onCreate(savedInstanceState);
    }
	
    @Override
    public final int getDefaultPage() {
    	return 0;
    }

    @Override
    public final String getSyncType() {
        return SyncService.tabsCategoryKey;
    }

    @Override
    public final void addTabs() {
    	setTabInitializer(new PagerTabInitializer(this, true));

        showTab(603, null);
        showTab(604, null);
        showTab(601, null);
        showTab(602, null);
       
    }
    
    @Override
	public void onStart() {
		super.onStart();
    }

    @Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(categoryName);
			
		setMenuShown(false);
		
	}

    @Override
	public void onStop() {
	
		super.onStop();
	}

	@Override
	protected final void showTab(int id, String title) {
		 // An empty title is treated like null, so the tab's string resource is used instead.
		 if(title != null && title.length()==0)
			 title = null;
	        Bundle bundle;
	        bundle = new Bundle();
	        switch (id) {
	            case 604:
	            	bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(getCategoryArgs()[0]));
	    	        bundle.putString("GA_CATEGORY_NAME", categoryName);
	                // The last argument is the page name, e.g. category Puzzle gives
	                // "categories_Puzzle/Local New".
	                tabAdapter.addTab(title == null ? getString(R.string.localnew) : title,LocalNewFragment.class.getName(), bundle,"categories_"+categoryName+"/Local New");
	                break;
	            case 603:
	            	bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(getCategoryArgs()[0]));
	            	bundle.putString("GA_CATEGORY_NAME", categoryName);
	                tabAdapter.addTab(title == null ? getString(R.string.localtop) : title,LocalTopFragment.class.getName(), bundle,"categories_"+categoryName+"/Local Top");
	                break;
	            case 601:
	            	bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(getCategoryArgs()[0]));
	            	bundle.putString("GA_CATEGORY_NAME", categoryName);
	                tabAdapter.addTab(title == null ? getString(R.string.pager_title_top) : title,GlobalTopFragment.class.getName(), bundle,"categories_"+categoryName+"/Global Top");
	                break;
	            case 602:
	            	bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(getCategoryArgs()[0]));
	            	bundle.putString("GA_CATEGORY_NAME", categoryName);
	                tabAdapter.addTab(title == null ? getString(R.string.top_new) : title,GlobalNewFragment.class.getName(), bundle,"categories_"+categoryName+"/Global New");
	                break;
	           
	        }
	    }

	@Override
	protected final void showDescription(int id) {
		  // This local shadows the categoryName field; the adapter's page name for the id is
		  // tracked with no prefix.
		  String categoryName = tabAdapter.getTabTag(id);
		  Analytics.trackPage(getActivity(), categoryName);
		
	}

	@Override
	protected final boolean isCategoryTitled() {
		return true;
	}
    
   }
