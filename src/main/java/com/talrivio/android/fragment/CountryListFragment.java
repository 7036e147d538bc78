/*
 * Builds one tab per country: startLoad runs a CountryListLoadTask, and addTabs turns each entry
 * of countries into a CountryAppsFragment tab with the country's id and name as arguments. Tab
 * selection is tracked as "Global_Market_" plus the page name, and onDestroy cancels a pending
 * load.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;

import java.util.List;

import me.beldavia.protobuf.GlobalCountryListProto.GlobalCountryList;
import me.beldavia.protobuf.GlobalCountryListProto.GlobalCountryList.GlobalCountry;
import me.beldavia.utility.Analytics;

public class CountryListFragment extends BasePagerFragment {
	/**
	 * addTabs dereferences this directly, so it must be non-null before tabs are added.
	 */
	GlobalCountryList countries;
	private CountryListLoadTask loadTask;
	
    @Override
	public final int getDefaultPage() {
        Bundle bundle = getArguments();   
        // Defaults to the first page when there are no arguments or no DEFAULT_PAGE entry.
        return bundle == null ? 0 : bundle.getInt("DEFAULT_PAGE", 0);
    }
    
    @Override
    public final String getSyncType() {
    	return null;
    }
    
    @Override
	public final void addTabs() {
        setTabInitializer(new PagerTabInitializer(this));

         List<GlobalCountry> countryList = countries.getGlobalCountryList();
         for ( int i=0; i<countryList.size(); i++) {
        	 GlobalCountry country = countryList.get(i);
        	 Bundle bundle;
             bundle = new Bundle();
             bundle.putString("COUNTRY_ID", country.getId());
             bundle.putString("COUNTRY_NAME", country.getCountryName());
             String title = country.getCountryName();
             // A null country name gets the Global string as its label, but the page name passed
             // on stays null.
             tabAdapter.addTab(title != null ? title : getString(R.string.Global),CountryAppsFragment.class.getName(), bundle, title);
        }
       
    }
	
    @Override
	public void onStart() {
	
		super.onStart();
    }

    @Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getString(R.string.Global));
	
		setMenuShown(false);
	
	}
    
    @Override
	public void onStop() {
	
		super.onStop();
	}

    /**
     * Does nothing, since tabs here come only from the country list in addTabs.
     */
    @Override
    protected final void showTab(int id, String title) {
    }
    
    @Override
    protected final void showDescription(int id) {
  		String categoryName = tabAdapter.getTabTag(id);
  		Analytics.trackPage(getActivity(), "Global_Market_"+categoryName);
  	}
    @Override
	protected final Boolean isAutoLoad() {
    	return true;
    }
    @Override
	protected final void startLoad() {
    	// Kept in a field so onDestroy can cancel it.
    	loadTask = new CountryListLoadTask(this);
        loadTask.executeTask(new Void[0]);
    }
    
	@Override
	 public void onDestroy(){
		super.onDestroy();
		 if ( loadTask != null ) {
			 // Clearing the reference after cancelling means a later onDestroy skips the cancel.
			 loadTask.cancelTask();
			 loadTask = null;
		 }
	 }
}
