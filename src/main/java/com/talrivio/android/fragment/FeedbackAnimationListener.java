/*
 * When the first feedback animation ends, hides two image views and slides the header and the
 * feedback mask out. The slide-out is chained to FeedbackTitleAnimationListener, which slides the
 * content or the loading mask in and then updates the title. Nothing happens unless the fragment
 * is still added. The start and repeat callbacks are empty.
 */
package com.talrivio.android.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrivio.android.R;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

final class FeedbackAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final HomeFragment fragment;
	final ImageView imageView;
	final ImageView feedbackTypeView;
	final RecommendViewHolder holder;
	final View rootView;
	final HomePageListItem homeItem;
	/**
	 * Passed on to FeedbackTitleAnimationListener, where 0 selects the like title and 1 the
	 * dislike title.
	 */
	final int type;
	FeedbackAnimationListener(
			HomeFragment homeFragment, ImageView imageView2,
			ImageView secondaryImage,
			RecommendViewHolder holder, HomePageListItem homeItem,
			View rootView, int type) {
		fragment = homeFragment;
		imageView = imageView2;
		feedbackTypeView = secondaryImage;
		this.holder = holder;
		this.homeItem = homeItem;
		this.rootView = rootView;
		this.type = type;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (fragment.isAdded()) {
			imageView.setVisibility(View.GONE);
			feedbackTypeView.setVisibility(View.GONE);
			// If the loading mask is already gone, the loaded content slides in; otherwise the
			// still-visible loading mask slides in instead.
			View toView = holder.loadingMask.getVisibility() == View.GONE ? holder.content
					: holder.loadingMask;
			View header = holder.headerLayout;
			if (fragment.isAdded()) {
				FragmentActivity activity = fragment.getActivity();
				Animation slideIn = AnimationUtils.loadAnimation(activity,
						R.anim.slide_in_right);
				Animation slideOut = AnimationUtils.loadAnimation(activity,
						R.anim.slide_out_left);
				View feedbackMask = rootView.findViewById(R.id.feedback_mask);
				// The listener is attached before the animation starts, so its start and end
				// callbacks fire for this run.
				slideOut.setAnimationListener(new FeedbackTitleAnimationListener(
						toView, slideIn, holder, type, activity, header,
						feedbackMask));
				header.startAnimation(slideOut);
				// One Animation object is started on both the header and the feedback mask.
				feedbackMask.startAnimation(slideOut);
			}
		}
	}

}
