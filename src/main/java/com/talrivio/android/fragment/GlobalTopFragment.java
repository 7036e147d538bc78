package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Top apps worldwide in one category. Its loader, GlobalTopLoader, is
 * given categoryId and writes both counts; the page count is kept per category.
 */
public class GlobalTopFragment
    extends AppListFragment {
	private String categoryName;
	int categoryId;
	static public int totalCount;
	/** Page counts by category id: two category screens can be open at once. */
	static final java.util.Map<Integer, Integer> pageCount = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();

    public GlobalTopFragment() {
    }
    
    @Override
	protected final int getSourceType() {
			return 0;
	}

	@Override
  		public View onCreateView(LayoutInflater inflater, ViewGroup container,
  				Bundle savedInstanceState) {
  			Bundle args = getArguments();
  			if (args != null) {
  				// It is -1 when the argument is missing.
  				categoryId = args.getInt("DETAIL_CHILD_CATER_ID", -1);
  		        categoryName = args.getString("GA_CATEGORY_NAME");

  			}
  			return super.onCreateView(inflater, container, savedInstanceState);
  		}
	
	@Override
	protected final int getPageType(){
		Integer pages = pageCount.get(categoryId);
		return pages == null ? 0 : pages;
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new GlobalTopLoader(getActivity(), page, categoryId);
	}

	@Override
	protected final int getSortType(){
		return totalCount;
	}
	
	@Override
	protected final String getCategoryName(){
		// Yields e.g. "category_Games/Global Top". A missing name gives "category_null/Global
		// Top".
		return "category_" + categoryName+"/Global Top";
	}
}
