/*
 * Ends the intro when skip is tapped, by finishing WrapperGuideActivity through skipGuide, then
 * logs an "intro" skip event. DownloadClickListener removes this listener once a launch begins.
 */
package com.talrivio.android.activity;

import android.view.View;

import me.beldavia.utility.Analytics;

class SkipClickListener implements View.OnClickListener {

		final WrapperGuideActivity activity;
		
		SkipClickListener(WrapperGuideActivity wrapperguideactivity) {
			activity = wrapperguideactivity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.skipGuide();
			Analytics.trackEvent(activity, "intro", "click_button", "skip", 1L);
		}
	}
