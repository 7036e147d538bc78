/*
 * Binds the current user's reviews to list rows page by page, each page loaded by a loader whose
 * id is the page number, created by the owning UserReviewsFragment. Login state and user id are
 * read once at construction and the profile owner's id from the parent UserCenterFragment;
 * bindView compares both with each review's author to decide which controls to show.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;

import java.util.List;

import me.beldavia.protobuf.ImageUserReviewsListProto.ImageUserReviewsList.UserReviews;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.AppUtils;

public final class UserReviewsAdapter extends PagedListAdapter {
	private int currentPage = 0;
	final UserReviewsFragment fragment;
	/**
	 * Captured once here; a later login or logout is only seen by a new adapter.
	 */
	private boolean loggedIn = false;
	private String currentUserId;
	private String profileUserId;

	public UserReviewsAdapter(UserReviewsFragment fragment, Activity activity,
			AdapterCallbacks callbacks) {
		super(activity, 1, callbacks);
		this.fragment = fragment;
		loggedIn = PaymentSdk.isLoggedIn(activity);
		if(loggedIn) {
			currentUserId = PaymentSdk.getUserId(this.activity);
		}
		// The fragment's parent must already be a UserCenterFragment here, or this cast throws.
		profileUserId = ((UserCenterFragment) fragment.getParentFragment()).userId;
	}

	@Override
	public final int getTotalPages() {
		// Taken from the static value UserReviewsLoader writes on its last non-empty load.
		return UserReviewsFragment.getPages();
	}

	@Override
	public final Loader<List<UserReviews>> onCreateLoader(int id,
			Bundle args) {
		return fragment.createLoader(id);
	}

	@Override
	public final void loadPage(int page) {
		this.currentPage = page;
		// Nothing loads while the fragment is detached or its error view is showing. initLoader
		// reuses an existing loader with the same page id, while reloadPage's restartLoader
		// discards it and fetches again.
		if (fragment.isAdded() && fragment.errorView.getVisibility()!=View.VISIBLE)
			fragment.getLoaderManager().initLoader(page, null, this);
	}

	@Override
	public final void reloadPage(int page) {
		fragment.getLoaderManager().restartLoader(page, null, this);
	}
	
	@Override
	@SuppressLint("InflateParams")
	protected final View createItemView(int position) {
		LayoutInflater inflater = fragment.getLayoutInflater(null);
		return inflater.inflate(R.layout.shared_reviews_list_item, null);	
	}

	@Override
	protected final void bindView(View v, Object item) {
		UserReviews review = (UserReviews)item;
		UserReviewViewHolder holder;
		// Recycled rows carry their holder as the tag, so the view lookups run only for a new row.
		if(v.getTag()!=null) {
			holder = (UserReviewViewHolder)v.getTag();
		}else {
			holder = new UserReviewViewHolder();
			holder.picView = (ImageView)v.findViewById(R.id.share_review_pic);
			holder.ratingView = (TextView)v.findViewById(R.id.review_rating);
			holder.dateView = (TextView)v.findViewById(R.id.review_date);
			holder.reviewView = (TextView)v.findViewById(R.id.review);
			holder.deleteButton = (ImageView)v.findViewById(R.id.share_review_delete);
			holder.iconView = (ImageView)v.findViewById(R.id.share_review_icon);
			v.setTag(holder);
		}	
		
		ViewGroup.LayoutParams params = holder.picView.getLayoutParams();
		// 88 by 80 density-independent units converted to pixels and truncated: density 1.5 gives
		// 132 by 120, density 2.0 gives 176 by 160.
		params.width = (int)(88*fragment.displayMetrics.density);
		params.height = (int)(80*fragment.displayMetrics.density);
		holder.picView.setLayoutParams(params);
		
		// Only type 2 reviews written by the logged-in user get a visible delete button. Type 1
		// always hides it, and so does any other type.
		if(review.getRevType()==2) {
			// A fresh listener is set on each visible bind, so a recycled row's button acts on the
			// review it now shows.
			if (loggedIn && currentUserId!=null && currentUserId.length()!=0 && currentUserId.equals(review.getUserId())) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setOnClickListener(new ReviewDeleteClickListener(this, review));
			}
			else {
				holder.deleteButton.setVisibility(View.INVISIBLE);
			}
		}else {
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
		// The author icon is hidden when the review's author owns the profile being viewed, and
		// shown otherwise, including when no profile id is known.
		if (profileUserId !=null && profileUserId.length()!=0 && profileUserId.equals(review.getUserId())) {
			holder.iconView.setVisibility(View.INVISIBLE);			
		}else {
			holder.iconView.setVisibility(View.VISIBLE);	
		}
		if(fragment.isAdded()) {
			// Requested only while the fragment is attached, at the pixel size computed above.
			fragment.getImageLoader().displayImage(review.getImgUrlSmall(), holder.picView, params.width, params.height);
		}
		holder.ratingView.setText(review.getRevScore());
		holder.dateView.setText(AppUtils.formatDate(review.getRevTime(), fragment.getActivity()));
		holder.reviewView.setText(review.getRev());
	}
}
