/*
 * Retries the app-details load from the reload layout's button. It shows the spinner, hides the
 * error layout, cancels any running AppDetailsLoadTask and starts a new instance, because an
 * AsyncTask can execute only once.
 */
package com.talrivio.android.activity;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
		final WrapperGuideActivity activity;
		
		RetryClickListener(WrapperGuideActivity wrapperguideactivity) {
			activity = wrapperguideactivity;
		}
		
		@Override
		public final void onClick(View v) {
			if (activity.loadingProgress != null) {
				activity.loadingProgress.setVisibility(View.VISIBLE);
			}
			if (activity.reloadLayout != null) {
				activity.reloadLayout.setVisibility(View.GONE);
			}
			if (activity.loadTask != null) {
				activity.loadTask.cancel(true);
			}
			activity.loadTask = new AppDetailsLoadTask(activity);
			activity.loadTask.execute(new Void[0]);
		}
	}
