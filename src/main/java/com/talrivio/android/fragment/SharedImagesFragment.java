/*
 * Lists the images the user has shared, page by page, through UserUploadsLoader; the page size and
 * list id it reports are static fields that loader writes. The data is fetched again each time the
 * fragment resumes.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;

public class SharedImagesFragment extends ImageShareListFragment {
	public static int totalCount = 0;
	static int pages = 0;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Logged on every view creation, so recreating the view logs the event again.
		Analytics.trackEvent(getActivity(), "shareImage/userCenter/shared");
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resetting before reloading makes the list refetch from the start on each resume.
		adapter.reset();
		adapter.reload();
	}
	
	@Override
	protected final int getPageSize() {
		return pages;
	}

	@Override
	protected final String getShareSource() {
		return "SHARED";
	}

	@Override
	protected final Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int page) {
		// The parent must be a UserCenterFragment or this cast throws; its userName is passed as
		// the loader's token.
		String userId = ((UserCenterFragment) getParentFragment()).userId;
		String token = ((UserCenterFragment) getParentFragment()).userName;
		return new UserUploadsLoader(getActivity(), page, userId, token);
	}
	
	@Override
	protected final int getListId() {
		return totalCount;
	}
	
	@Override
	protected final void updateViewState() {
		super.updateViewState();
		// Whenever this runs, the loading and content views are hidden and the empty view shown,
		// after the base class has updated them.
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
}
