/*
 * Reports one app download to AppStatsReporter off the UI thread. startDownloads submits one of
 * these to a cached thread pool for each app it begins downloading.
 */
package com.talrivio.android.activity;

import me.beldavia.api.AppStatsReporter;
import me.beldavia.protobuf.AppDetailsProto;

class DownloadRunnable implements Runnable {
		final WrapperGuideActivity activity; 
		final AppDetailsProto.AppDetails details;
		
		DownloadRunnable(WrapperGuideActivity wrapperguideactivity, AppDetailsProto.AppDetails appDetails) {
			activity = wrapperguideactivity;
			details = appDetails;
		}
		
		@Override
		public final void run() {
			AppStatsReporter.report(activity, details.getId(), 0, 0);
		}
	}
