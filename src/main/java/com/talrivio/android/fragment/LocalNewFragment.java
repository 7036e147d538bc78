package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Newest local apps in one category. The static fields are shared with LocalNewLoader, which is
 * given categoryId and writes both counts.
 */
public class LocalNewFragment
    extends AppRankingListFragment {
	private String categoryName;
	static int categoryId;
	static public int totalCount;
	static int pageCount;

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
  				// Static, so the most recently created view decides the category every loader
  				// requests. It is -1 when the argument is missing.
  				categoryId = args.getInt("DETAIL_CHILD_CATER_ID", -1);
  		        categoryName = args.getString("GA_CATEGORY_NAME");

  			}
  			return super.onCreateView(inflater, container, savedInstanceState);
  		}
	
	@Override
	protected final int getListLayout(){
		return pageCount;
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
