/*
 * Loads the details of the app linked to this install off the UI thread, then starts
 * WrapperGuideActivity's intro screen. doInBackground calls loadAppDetails, which asks
 * AppDetailsClient about the package name from ChannelHelper, at most once per install.
 * onPostExecute runs on the UI thread. Given a non-empty list, it shows the app's name and icon,
 * starts the download-button, cloud and fire animations, and stores the list in activity.appList
 * for the download tap. A null or empty result shows the activity's reload layout instead.
 */
package com.talrivio.android.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrivio.android.R;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ChannelHelper;

final class AppDetailsLoadTask extends AsyncTask{

	final WrapperGuideActivity activity;
	
	AppDetailsLoadTask(WrapperGuideActivity wrapperguideactivity) {
		activity = wrapperguideactivity;
	}
	
	
	@Override
	protected final Object doInBackground(Object[] aobj) {
		return loadAppDetails();
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		List result = (List)obj;
		if(result != null && result.size() > 0) {
			// The last element is taken, but loadAppDetails adds at most one app, so it is also
			// the only one.
			AppDetailsProto.AppDetails appdetails = (AppDetailsProto.AppDetails)result.get(result.size() - 1);
			if(appdetails != null) {
				activity.appNameView.setText(appdetails.getName());
				activity.loadAppIcon(activity.appIconView, appdetails.getIconURL());
				activity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
			}
			activity.downloadMoveAnim = AnimationUtils.loadAnimation(activity, R.anim.download_btn_move);
			activity.downloadButton.setVisibility(View.VISIBLE);
			activity.downloadButton.startAnimation(activity.downloadMoveAnim);
			activity.cloudAnim = AnimationUtils.loadAnimation(activity, R.anim.cloud);
			// Each cloud listener only makes its icon visible when its own animation starts, so an
			// icon with a delayed animation appears only once that delay has passed.
			activity.cloudAnim.setAnimationListener(new CloudIcon1AnimationListener(activity));
			activity.cloudDelayAnim = AnimationUtils.loadAnimation(activity, R.anim.cloud_delay);
			activity.cloudDelayAnim.setAnimationListener(new CloudIcon3AnimationListener(activity));
			activity.cloudDelayRightAnim = AnimationUtils.loadAnimation(activity, R.anim.cloud_delay_right);
			activity.cloudDelayRightAnim.setAnimationListener(new CloudIcon2AnimationListener(activity));
			activity.cloudIcon1 = (ImageView)activity.findViewById(R.id.clouds_icon1);
			activity.cloudIcon2 = (ImageView)activity.findViewById(R.id.clouds_icon2);
			activity.cloudIcon3 = (ImageView)activity.findViewById(R.id.clouds_icon3);
			activity.cloudIcon1.startAnimation(activity.cloudAnim);
			activity.cloudIcon2.startAnimation(activity.cloudDelayRightAnim);
			activity.cloudIcon3.startAnimation(activity.cloudDelayAnim);
			activity.fireAnim = AnimationUtils.loadAnimation(activity, R.anim.fire);
			activity.fireImage.startAnimation(activity.fireAnim);
			// This is assigned after the cloud views and animations, and DownloadClickListener
			// returns early while appList is null. So speedUpClouds is reached only once those
			// fields exist.
			activity.appList = result;
			activity.findViewById(R.id.loading).setVisibility(View.GONE);
		} else {
			activity.showLoadError();
		}
	}
	
	/**
	 * Returns null when anything throws. Otherwise it returns a list of zero or one app. Mode 0
	 * opens the "BELDAVIA" preferences privately.
	 */
	private List loadAppDetails() {
		List arraylist;
		arraylist = null;
		try {
			SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("BELDAVIA", 0);
			arraylist = new ArrayList();
			// The linked app is only looked up once
			if (!prefs.getBoolean("DOWNLOAD_APP_BY_WEB_LINK", false)) {
				String packageName = ChannelHelper.getLinkedPackageName(activity);
				// A null name, or one shorter than three characters, skips the request but still
				// sets the flag below.
				if (packageName != null
						&& packageName.length() >= 3) {
					AppDetailsClient apiclient = AppDetailsClient.getInstance(activity);
					AppDetailsProto.AppDetails appdetails = (AppDetailsProto.AppDetails) apiclient.request(
							new String[]{packageName});
					// A response without an id is dropped, which leaves an empty list and leads to
					// the load-error layout.
					if (appdetails != null
							&& appdetails.getId() != null) {
						arraylist.add(appdetails);
					}
				}
				// The flag is set whether or not an app was found, so the lookup is never
				// repeated. commit() writes synchronously, which is acceptable here on the
				// background thread.
				prefs.edit().putBoolean("DOWNLOAD_APP_BY_WEB_LINK", true).commit();
				return arraylist;	
			}
		} catch (Exception e) {
			// Any exception gives null, which onPostExecute treats like an empty list.
			return null;
		}
		// This is reached when the flag is already set, with an empty list, so onPostExecute shows
		// the load error.
		return arraylist;
	}
}
