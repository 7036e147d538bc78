/*
 * Click handler for the gallery choice in the source-selection dialog. It closes the dialog, then
 * starts ImageShareSelectorActivity in gallery mode with the caller's ActivityId extra.
 */
package com.talrivio.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.ImageShareSelectorActivity;

final class GallerySelectionListener implements View.OnClickListener {

	final Activity activity;
	final Dialog dialog;

	GallerySelectionListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismissed first, so the dialog is closed even if starting the activity throws.
		dialog.dismiss();

		Intent intent = new Intent(activity,
				ImageShareSelectorActivity.class);
		intent.putExtra("TYPE", "SELECTION_GALLERY");
		// see if we are from a activity
		String activityId = null;
		// If the launching intent has no extras, the ActivityId passed on is null.
		Intent fromIntent = activity.getIntent();
		if (fromIntent != null) {
			Bundle extras = fromIntent.getExtras();
			if (extras != null) {
				activityId = extras
						.getString("ActivityId");
			}
		}
		intent.putExtra("ActivityId", activityId);
		activity.startActivity(intent);

	}

}
