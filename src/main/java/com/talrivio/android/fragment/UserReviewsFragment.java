/*
 * Shows the reviews of the user whose profile the parent UserCenterFragment displays, loaded page
 * by page through UserReviewsAdapter and UserReviewsLoader, with an ad view above the list. The
 * view is built in onCreateView and the list wired up in onActivityCreated, in that order. Deletes
 * run one DeleteReviewTask at a time, and the static counts written by the loader drive the title
 * and paging.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.util.List;

import me.beldavia.protobuf.ImageUserReviewsListProto.ImageUserReviewsList.UserReviews;
import me.beldavia.utility.Analytics;

public class UserReviewsFragment extends BaseListFragment implements View.OnClickListener{

	/**
	 * Written by UserReviewsLoader after each request and read by getTitle; static, so shared by
	 * all instances.
	 */
	public static int totalCount = 0;
	static int pages = 0;
	protected LinearLayout emptyLayout;
	protected LinearLayout loadingLayout;
	protected TextView emptyText;
	private LinearLayout adContainer;

	/**
	 * At most one delete runs: a new delete cancels the previous task, and so does onDestroyView.
	 */
	private DeleteReviewTask deleteTask;
	protected UserReviewsAdapter adapter;
	/**
	 * Filled in onCreateView; the adapter scales row images by its density.
	 */
	DisplayMetrics displayMetrics; 

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is discarded and this fragment's own layout returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.share_user_reviews_list, container, false);
		// init ad view 
		adContainer = (LinearLayout)v.findViewById(R.id.adView);
		AdViewLayout layout = new AdViewLayout(getActivity(), "YOUR_AD_PLACEMENT_ID");
		
		displayMetrics = new DisplayMetrics(); 	
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		emptyLayout = (LinearLayout)v.findViewById(R.id.empty_layout);
		loadingLayout = (LinearLayout)v.findViewById(R.id.loading_layout);
		emptyText = (TextView)emptyLayout.findViewById(R.id.empty_text);
		emptyText.setText(R.string.no_share_review);
		// Removed again in onDestroyView, which also drops the container reference.
		adContainer.addView(layout);
		Analytics.trackEvent(getActivity(), "shareImage/userCenter/review");
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		/* add header */
		ListView list = getListView();
		View header = new View(getActivity());
		// A zero-height, non-clickable spacer header. Header and footer are added before
		// setListAdapter, as older ListView versions require.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
		header.setLayoutParams(params);
		header.setClickable(false);
		header.setOnClickListener(null);
		header.setBackgroundColor(getResources().getColor(R.color.background_default));	
		list.addHeaderView(header);
		
		list.addFooterView(footerView);
		// Created once and reattached to each new list, so the adapter survives view recreation.
		if(adapter==null) {
			adapter = new UserReviewsAdapter(this, getActivity(), new AdapterCallbacks(this));
			adapter.setItemMargin(getResources().getDimensionPixelSize(R.dimen.list_item_margin));
		}
		setListAdapter(adapter);
		list.setOnScrollListener(adapter);
	}
	
	protected final Loader<List<UserReviews>> createLoader(int page) {
		// The parent must be a UserCenterFragment; its userName is passed as the loader's token.
		String userId = ((UserCenterFragment) getParentFragment()).userId;
		String token = ((UserCenterFragment) getParentFragment()).userName;
		return new UserReviewsLoader(getActivity(), page, userId, token);
	}

	protected static int getPages() {
		return pages;
	}

	@Override
	protected final void onRetry(int page) {
		// The failed page number is ignored and the adapter starts over.
		if(adapter!=null) adapter.init();
	}

	void deleteReview(UserReviews review) {
		if(deleteTask != null) deleteTask.cancelTask();
		Analytics.trackEvent(getActivity(), "userCenter", "deleteReview", review.getImgUrlSmall(), 1L);
		deleteTask = new DeleteReviewTask(this, review);
		deleteTask.execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(adapter!=null) {
			// Each resume restarts the loader for page 1, so the first page is fetched again.
			adapter.reloadPage(1);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(adapter!=null) adapter.init();
		if (adContainer!=null) {
			adContainer.removeAllViews();
			adContainer=null;
		}				
		if(deleteTask != null) deleteTask.cancelTask();
	}

	@Override
	protected final void refresh() {
		if (adapter != null) adapter.reload();
	}
	
	@Override
	public final String getTitle() {
		// Built from the static total count, which the loader updates even when a page is empty.
		return getTitleText(totalCount);
	}
	@Override
	protected final void updateViewState() {
		super.updateViewState();
		// The loading and content layouts are hidden and the empty layout shown whenever this
		// runs, after the base class update.
		loadingLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Assumes onActivityCreated has already created the adapter; page 1 is fetched again after
		// the change.
		adapter.reloadPage(1);
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
