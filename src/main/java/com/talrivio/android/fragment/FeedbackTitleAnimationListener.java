/*
 * Runs the second half of the feedback transition. When the slide-out starts, it starts the
 * slide-in on the container and makes it visible. When the slide-out ends, it sets the group title
 * by type, hides the summary, saves the type in shared preferences, and hides the two views it was
 * given.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talrivio.android.R;

final class FeedbackTitleAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final View container;
	final Animation showAnimation;
	final RecommendViewHolder holder;
	final int type;
	final Activity activity;
	final View v;
	final View containverView;
	
	FeedbackTitleAnimationListener(View toView, Animation animation,
			RecommendViewHolder holder, int type, Activity activity,
			View toView2, View containerView) {
		container = toView;
		showAnimation = animation;
		this.holder = holder;
		this.type = type;
		this.activity = activity;
		v = toView2;
		this.containverView = containerView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The slide-in begins together with the slide-out, so both views move at once.
		container.startAnimation(showAnimation);
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		TextView title = (TextView) holder.container
				.findViewById(R.id.group_title);
		TextView titleSummary = (TextView) holder.container.findViewById(R.id.group_summary);
		if (title != null) {
			// Type 0 gives the like title and 1 the dislike title. Any other value leaves the
			// title text unchanged, but the summary is still hidden.
			switch(type) {
			case 0:
				title.setText(R.string.home_like_title);
				break;
			case 1:
				title.setText(R.string.home_dislike_title);
			}
			// The summary is hidden only when the title view was found.
			titleSummary.setVisibility(View.GONE);
		}

		activity.getSharedPreferences("BELDAVIA",
				Context.MODE_PRIVATE).edit().putInt("TYPE_KEY", type).commit();
		// v holds the header that FeedbackAnimationListener passed in, and containverView holds
		// the feedback mask.
		v.setVisibility(View.GONE);
		containverView.setVisibility(View.GONE);
		
	}

}
