package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.AppDetailsReviewsActivity;

import java.util.ArrayList;

import me.beldavia.protobuf.AppDetailsProto;

/**
 * Opens the full reviews list with the details as the arguments ReviewsFragment reads.
 */
final class MoreCommentsClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	MoreCommentsClickListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		AppDetailsProto.AppDetails d = owner.details;
		Intent intent = new Intent(owner.getActivity(), AppDetailsReviewsActivity.class);
		intent.putExtra("id", d.getId());
		intent.putExtra("name", d.getName());
		intent.putExtra("version", d.getVersion());
		intent.putExtra("versionCode", d.getVersionCode());
		intent.putExtra("icon", d.getIconURL());
		intent.putExtra("author", d.getAuthor());
		intent.putExtra("updateTime", d.getUpdateTime());
		intent.putExtra("downloadTimes", d.getDownloadTimes());
		intent.putExtra("size", d.getApkSize());
		intent.putExtra("desc", d.getDescription());
		intent.putStringArrayListExtra("screenshot", new ArrayList<String>(d.getScreenshotList()));
		intent.putStringArrayListExtra("screenshot_small", new ArrayList<String>(d.getSmallPicList()));
		intent.putExtra("ratingEverage", d.getRatingAverage());
		intent.putExtra("ratingCounts", d.getRatingCounts());
		intent.putExtra("star1", d.getStar1());
		intent.putExtra("star2", d.getStar2());
		intent.putExtra("star3", d.getStar3());
		intent.putExtra("star4", d.getStar4());
		intent.putExtra("star5", d.getStar5());
		owner.startActivity(intent);
	}
}
