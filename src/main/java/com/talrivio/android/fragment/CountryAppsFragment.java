/*
 * Ranks apps for one country: the country id and name arrive as arguments, the id goes to each
 * page's CountryAppsLoader, and the name labels analytics events for opening and downloading
 * items. The loader's totalCount and pageCount come back through getRequestType and getListLayout.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

public class CountryAppsFragment extends AppRankingListFragment {

	public static int totalCount = 0;
    
    /** Page counts by country id: the pager's neighbour tabs load at the same time as the shown one. */
    static final java.util.Map<String, Integer> pageCount = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
    
    /**
     * These empty defaults hold only until the arguments are read; Bundle.getString yields null
     * for a missing key.
     */
    private String  countryId = "";
    private String countryName = "";
    
	@Override
	protected final int getRequestType() {
        return totalCount;
    }

	@Override
	protected final int getListLayout() {
		Integer pages = pageCount.get(countryId);
		return pages == null ? 0 : pages;
	}

	@Override
	protected final int getListType() {
		return 0;
	}

	@Override
	protected final String getStatCategory() {
		return "Global_Market";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 Bundle bundle = getArguments();   
	        if (bundle != null) {
	        	countryId = bundle.getString("COUNTRY_ID");
	        	countryName = bundle.getString("COUNTRY_NAME");
	        	
            }		
        
       return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		// countryId is read when the loader is made, so onCreateView must already have set it.
		return new CountryAppsLoader(getActivity(), page, countryId);
	}
	
	@Override
	protected final void onItemOpened(String title) {
		// The event label is the item title plus "_detail", e.g. "Chess_detail", with value 1.
		Analytics.trackEvent(getActivity(), "Global_Market", countryName, title+"_detail", 1L);
	}

	@Override
	protected final void onItemAction(String title) {
		Analytics.trackEvent(getActivity(), "Global_Market", countryName, title+"_download", 1L);
	}

}
