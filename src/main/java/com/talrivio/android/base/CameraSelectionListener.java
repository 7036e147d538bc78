/*
 * Click handler for the camera choice in the source-selection dialog. It starts
 * ImageShareSelectorActivity in camera mode, carrying over the caller's ActivityId extra, then
 * closes the dialog.
 */
package com.talrivio.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.ImageShareSelectorActivity;

final class CameraSelectionListener implements View.OnClickListener {
		final Dialog dialog;
		final Activity activity;

		CameraSelectionListener(Activity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			Intent cameraCaptureIntent = new Intent(activity,
					ImageShareSelectorActivity.class);
			// Tells the selector to capture with the camera rather than pick from the gallery.
			cameraCaptureIntent.putExtra("TYPE", "SELECTION_CAMERA");
			// see if we are from a activity
			String activityId = null;
			// ActivityId stays null when the launching intent or its extras are missing, and that
			// null is still put into the new intent.
			Intent fromIntent = activity.getIntent();
			if (fromIntent != null) {
				Bundle extras = fromIntent.getExtras();
				if (extras != null) {
					activityId = extras
							.getString("ActivityId");
				}
			}
			cameraCaptureIntent.putExtra("ActivityId", activityId);
			activity.startActivity(cameraCaptureIntent);
			// The dialog is dismissed only after the selector has been started.
			// GallerySelectionListener does it the other way round.
			this.dialog.dismiss();
		}
	}
