/*
 * Receives the topic data posted for page 1 and copies it into the fragment: header texts, comment
 * visibility, the static currentAppDetails with its name, rating, size and download button, the
 * mask height and the banner, then logs a page view. It writes these into the fragment's fields so
 * onSaveInstanceState can store them and onActivityCreated can restore them. Messages that arrive
 * after the fragment is detached are dropped.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrivio.android.R;

import me.beldavia.protobuf.TopicDetailsRelatedProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class TopicDetailsHandler extends Handler {
	final TopicDetailsFragment owner;
	TopicDetailsHandler(TopicDetailsFragment xownerx) {
		owner = xownerx;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!owner.isAdded()) {
			return;
		}
		// msg.obj must be a TopicDetailsRelated; any other object would fail this cast.
		TopicDetailsRelatedProto.TopicDetailsRelated topicDetailsRelated = (TopicDetailsRelatedProto.TopicDetailsRelated)msg.obj;
		
		// total is the string resource with the item count inserted, for example 12 filled into
		// the summary template.
		owner.total = owner.getResources().getString(R.string.topic_details_item_summary_total, String.valueOf(topicDetailsRelated.getTotal()));
		owner.topicName = topicDetailsRelated.getTopicName();
		owner.summary = topicDetailsRelated.getSummary();
		owner.releaseTime  = topicDetailsRelated.getReleaseTime();
		
		// These four views are used without null checks, so the first message must not arrive
		// before onActivityCreated has run.
		owner.groupNameView.setText(owner.topicName);
		owner.summaryView.setText(owner.summary);
		owner.totalView.setText(owner.total);
		owner.dateView.setText(owner.releaseTime);
		
		owner.comment = topicDetailsRelated.getComment();
		
		if (owner.comment != null && owner.comment.length() > 0) {
			if (owner.commentView != null) {
				owner.commentView.setText(owner.comment);
				owner.commentView.setVisibility(View.VISIBLE);
			}
		} else {
			if (owner.commentView != null) {
				owner.commentView.setVisibility(View.GONE);
			}
		}
		
		// Overwrites the shared static details for all fragment instances. A null result leaves
		// the app views showing their previous content.
		TopicDetailsFragment.currentAppDetails = topicDetailsRelated.getAppDetails();
		
		if (TopicDetailsFragment.currentAppDetails != null) {
			if (owner.appNameView != null) {
				owner.appNameView.setText(TopicDetailsFragment.currentAppDetails.getName());
			}
			if (owner.ratingBar != null) {
				owner.ratingBar.setRating(TopicDetailsFragment.currentAppDetails.getRatingAverage());
			}
			if (owner.sizeView != null) {
				owner.sizeView.setText(TopicDetailsFragment.currentAppDetails.getApkSize());
			}
			if (owner.downloadButton != null) {
				int itemStatus = AppUtils.getItemStatus(TopicDetailsFragment.currentAppDetails.getId());
				owner.updateDownloadButton(owner.downloadButton, TopicDetailsFragment.currentAppDetails, itemStatus);
				// Replaces the button's listener with one that captures the freshly computed
				// status.
				owner.downloadButton.setOnClickListener(new HandlerDownloadClickListener(this, itemStatus));
			}
			// Repeats the mask sizing from onActivityCreated, because the new texts may change the
			// header's height.
			View mask = owner.headerView.findViewById(R.id.topic_mask);
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			View topic_details_header = owner.headerView.findViewById(R.id.topic_details_header);
			topic_details_header.measure(w, h);
			int height =topic_details_header.getMeasuredHeight();
			height += (owner.headerPadding*2 + owner.getResources().getDimensionPixelSize(R.dimen.topic_details_app_group_padding_top));
			
			RelativeLayout.LayoutParams mlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
			mask.setLayoutParams(mlayoutParams);
		}
		
		// Stored even when empty so it is saved with the instance state; the banner is loaded only
		// for a non-empty URL.
		owner.imageUrl = topicDetailsRelated.getImage();
		if (owner.bannerView != null && owner.imageUrl != null && owner.imageUrl.length() > 0) {
			owner.loadBanner(owner.bannerView, owner.imageUrl, owner.contentWidth, owner.bannerHeight);
		}
		String topicName = owner.topicName == null ? "":owner.topicName;
		Analytics.trackPage(owner.getActivity(), "Topic/detail/"+topicName+"/"+owner.topicId);
	}
}
