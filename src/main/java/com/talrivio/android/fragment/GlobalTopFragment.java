package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Top apps worldwide in one category. The static fields are shared with GlobalTopLoader, which
 * reads categoryId and writes both counts.
 */
public class GlobalTopFragment
    extends AppListFragment {
	private String categoryName;
	static int categoryId;
	static public int totalCount;
	static int pageCount;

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
  				// Static, so the most recently created view decides the category every loader
  				// requests. It is -1 when the argument is missing.
  				categoryId = args.getInt("DETAIL_CHILD_CATER_ID", -1);
  		        categoryName = args.getString("GA_CATEGORY_NAME");

  			}
  			return super.onCreateView(inflater, container, savedInstanceState);
  		}
	
	@Override
	protected final int getPageType(){
		return pageCount;
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new GlobalTopLoader(getActivity(), page);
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
