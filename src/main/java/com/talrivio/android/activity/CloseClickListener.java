/*
 * Closes the full-screen wallpaper viewer when its image is tapped, by finishing
 * ShowWallPaperActivity.
 */
package com.talrivio.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ShowWallPaperActivity activity;

	CloseClickListener(ShowWallPaperActivity showwallpaperactivity) {
		activity = showwallpaperactivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
