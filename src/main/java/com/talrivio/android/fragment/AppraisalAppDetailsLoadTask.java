package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.protobuf.AppDetailsProto;

final class AppraisalAppDetailsLoadTask extends AsyncTask {
	Activity activity;
	LinearLayout packageView;
	TextView nameView;
	ImageView iconView;
	String packageName;
	String appName;
	int imageSize;

	@Override
	protected final Object doInBackground(Object... args) {
		AppDetailsClient apiClient = AppDetailsClient.getInstance(activity);
		return apiClient
				.request(new String[]{packageName});
	}

	@Override
	protected final void onPostExecute(Object result) {
		AppDetailsProto.AppDetails appDetails = (AppDetailsProto.AppDetails) result;
		super.onPostExecute(appDetails);

		// The name is set whatever the request returned.
		nameView.setText(appName);

		if (appDetails != null) {
			packageView.setVisibility(View.VISIBLE);
			HomeItemHelper.loadImage(
					activity, iconView, appDetails.getIconURL(),
					imageSize, imageSize);
			HomeAppraisalCardBinder.lastRequestKey = appDetails.getCategoryId();
		} else {
			HomeItemHelper.loadImage(activity,
					iconView,
					"pkg://" + packageName,
					imageSize, imageSize);
		}
	}

	AppraisalAppDetailsLoadTask(Activity activity2,
			LinearLayout packageView2, TextView nameView, ImageView iconView,
			String packageName, String appName, int imageSize) {
		activity = activity2;
		packageView = packageView2;
		this.nameView = nameView;
		this.iconView = iconView;
		this.packageName = packageName;
		this.appName = appName;
		this.imageSize = imageSize;
	}

}
