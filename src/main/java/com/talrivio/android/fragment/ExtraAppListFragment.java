/*
 * App list fragment configured from its arguments: the data id, title text, layout type and view
 * name. It keeps a ListInfo that is passed to its ExtraAppListLoader, and it saves that object and
 * the static title across recreation. When EXTRA_IS_SET_TITLE is set, it wires a title listener
 * that updates the title on adapter refresh and destroy.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrivio.android.base.BasePagerFragment;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class ExtraAppListFragment extends BaseExtraAppListFragment {

	/**
	 * Static, so every instance reports the same category id.
	 */
	public static int currentPage = 0;
	private String dataId;
	private ListInfo pageState;
	private Handler handler = new ExtraAppListHandler(this);
	private int layoutType;
	private String title;

	/**
	 * Static title text shared with AppListCallback. It is reset to empty on each onCreateView
	 * before the arguments are read.
	 */
	static String titlebarName;

	ResultCallback titleListener;
	private String viewName;

	@Override
	protected final String getStatSource() {
	    // Plain string concatenation, so a missing viewName or title appears as the text null.
	    return viewName + title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titlebarName = "";

		final Bundle bundle = getArguments();
		if(bundle != null){
			dataId		= bundle.getString("EXTRA_DATA");
			titlebarName= bundle.getString("EXTRA_DATA_TITLE");
			title		= bundle.getString("_title");
			boolean setTitle		= bundle.getBoolean("EXTRA_IS_SET_TITLE");
			layoutType	= bundle.getInt("EXTRA_LAYOUT_TYPE", 0);
			if (setTitle){
				// Created only when EXTRA_IS_SET_TITLE is true; AppListCallback checks for null
				// before using it.
				titleListener = new TitleUpdateListener(this, bundle);
			}
			viewName = bundle.getString("EXTRA_VIEW_NAME");
		}
		if (savedInstanceState != null) {
			pageState = (ListInfo) savedInstanceState.getSerializable("page");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			// A saved title replaces the one read from the arguments in onCreateView.
			titlebarName = savedInstanceState.getString("titlebarName");
		}
	    if (adapter != null) {
	    	adapter.setListener(new AppListCallback(this));
	    }
	}

	@Override
	public void onResume() {

		super.onResume();

		// Sets the title and hides the progress indicator only when not hosted by a
		// BasePagerFragment.
		if (getParentFragment() == null
				|| !(getParentFragment() instanceof BasePagerFragment)) {
			setActionBarTitle(titlebarName);
			setLoading(false);
		}
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}

	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int i) {
		// The same ListInfo instance is passed to every loader, so state from earlier pages
		// carries over, and this instance is what gets saved.
		if(pageState == null) pageState = new ListInfo();
		return new ExtraAppListLoader(handler, getActivity(), i, dataId, pageState);
	}

	@Override
	protected final int getTitleResId() {
		// Returns the page count held in pageState, or 0 while there is no pageState.
		return null != pageState?pageState.getPages():0;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(pageState != null) outState.putSerializable("page", pageState);
		outState.putString("titlebarName", titlebarName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final int getEmptyResId() {
		int emptyResId = 0;
		try{
			// dataId is parsed as a number; a null or non-numeric id gives 0.
			emptyResId = Integer.valueOf(dataId);
		}catch(Exception e){}
		return emptyResId;
	}

	@Override
	protected final int getCategoryId() {
		return ExtraAppListFragment.currentPage;
	}

	@Override
	protected final int getLoaderId() {
		// The layout type from the arguments serves as the loader id and defaults to 0.
		return layoutType;
	}
}
