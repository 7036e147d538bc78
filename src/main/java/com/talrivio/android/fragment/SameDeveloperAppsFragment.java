/*
 * Lists other apps by the same developer: the package name from the arguments goes into a static
 * field that SameDeveloperAppsLoader reads for every page, and the loader's totalCount and
 * pageCount come back through getSortType and getPageType.
 */
package com.talrivio.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class SameDeveloperAppsFragment extends AppListFragment {

	public static int totalCount = 0;
    
    static int pageCount = 0;
  
    /**
     * Being static, only one package name is in effect at a time across all instances.
     */
    static String packageName;

    @Override
	protected final int getSourceType() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 Bundle bundle = getArguments();   
	        if (bundle != null) {
	        	// Set before super.onCreateView, so the value is in place before the base class
	        	// builds the view.
	        	packageName = bundle.getString("APPPKG");
            }		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new SameDeveloperAppsLoader(getActivity(), page);
	}

	@Override
	protected final int getPageType() {
		return pageCount;
	}

	@Override
	protected final String getCategoryName() {
		return "same_dev_list";
	}

	@Override
	protected final int getSortType() {
		return totalCount;
	}

	@Override
	public void onResume() {
		super.onResume();
		Resources resources = getResources();
		setActionBarTitle(resources.getString(R.string.dev_apps_title));
	}
	@Override
	 public void onDestroy(){
		super.onDestroy();
		 
	 }
}
