/*
 * Lists apps linked to one URL, taken from the "URL" argument, using UrlBlockedLoader and a header
 * layout. The loader sets the static pageCount that getPageType returns.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

public class UrlBlockedFragment
    extends AppListFragment {
	static public int totalCount;
	static int pageCount;

	private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
		if (arguments != null) {
			url = arguments.getString("URL");
		}
    }
    
    @Override
    protected final int getPageType(){
    	return pageCount;
    }
	
	@Override
	protected final int getSourceType() {
			return 0;
	}
	
	@Override
	protected final String getCategoryName() {
			return "URLblocked";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		// The page number is ignored: every load reads the same cached list for url.
		return new UrlBlockedLoader(getActivity(),url);
	}

	@Override
	protected final int getSortType(){
		return totalCount;
	}
	@Override
	public void onResume() {
		super.onResume();

		setActionBarTitle(getString(R.string.app_name_actionbar));

	    // A null url is tracked as "URLblocked/null" through string concatenation.
	    Analytics.trackPage(getActivity(), "URLblocked/"+url);
	}
	@Override
	protected final View createHeaderView(){
		View l = getLayoutInflater(null).inflate(R.layout.apk_intercept_apps_header, null);
		// setOnClickListener makes the header clickable even with a null listener, so taps on it
		// do nothing.
		l.setOnClickListener(null);
		return l;
	}
	  @Override
	  protected final String getDetailsSuffix(){
		// A url of "abc" gives "/abc"; a null or empty url adds no suffix.
		if (null == url || url.length()==0){
			return null;
		}
		return "/" + url;
	  }
	
}
