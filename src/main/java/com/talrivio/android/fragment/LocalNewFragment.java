package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Newest local apps in one category. Its loader, LocalNewLoader, is
 * given categoryId and writes both counts; the page count is kept per category.
 */
public class LocalNewFragment
    extends AppRankingListFragment {
	private String categoryName;
	int categoryId;
	static public int totalCount;
	/** Page counts by category id: two category screens can be open at once. */
	static final java.util.Map<Integer, Integer> pageCount = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();

    public LocalNewFragment() {
    }
    
    @Override
	protected final int getListType() {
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
	protected final int getListLayout(){
		Integer pages = pageCount.get(categoryId);
		return pages == null ? 0 : pages;
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new LocalNewLoader(getActivity(), page, categoryId);
	}

	@Override
	protected final int getRequestType(){
		return totalCount;
	}
	
	@Override	
	protected final String getStatCategory(){
		// Yields e.g. "category_Games/Local New". A missing name gives "category_null/Local New".
		return "category_" + categoryName+"/Local New";
	}
}
