/*
 * Base for image-sharing screens. The camera menu item opens a borderless, untitled dialog whose
 * two buttons pass the choice to CameraSelectionListener or GallerySelectionListener, then calls
 * the onSourceDialogShown hook. All other items go to ContainerActivity. Results from the login
 * flow are turned into toasts, and a successful login opens the user center.
 */
package com.talrivio.android.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.ImageShareUserCenterActivity;

/** 拍照分享基Activity **/
public abstract class BaseActivityImageActivity extends ContainerActivity {

	protected abstract void onSourceDialogShown();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes sure the menu controller exists before the action bar is set up with a null title.
		getMenuController();
		AppActionHelper.setupActionBar(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_my_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionTaken = true;
		switch (item.getItemId()) {
		case R.id.menu_camera: {
			Dialog sourceSelectionDialog = new Dialog(this);
			ViewGroup dialogContentView = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.activity_display_upload, null);
			// Created with a null parent, so the inflated root has no layout params; match-parent
			// params are set by hand.
			dialogContentView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			RelativeLayout cameraButton = (RelativeLayout) dialogContentView
					.findViewById(R.id.image_shared_selection_layout_camera);
			RelativeLayout galleryButton = (RelativeLayout) dialogContentView
					.findViewById(R.id.image_shared_selection_layout_gallery);
			cameraButton
					.setOnClickListener(new CameraSelectionListener(this,
							sourceSelectionDialog));
			galleryButton
					.setOnClickListener(new GallerySelectionListener(this,
							sourceSelectionDialog));

			// The dialog window shrinks to fit the layout. With the transparent background, only
			// the inflated view is drawn.
			WindowManager.LayoutParams dialogParams = sourceSelectionDialog.getWindow()
					.getAttributes();
			dialogParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// Must come before setContentView, because a Dialog window rejects feature requests
			// once content has been added.
			sourceSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			sourceSelectionDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			sourceSelectionDialog.setContentView(dialogContentView);
			sourceSelectionDialog.show();
			// Called right after show(), so subclasses can react while the dialog is visible.
			onSourceDialogShown();
			break;
		}
		default: {
			actionTaken = super.onOptionsItemSelected(item);
		}
		}
		return actionTaken;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 opens the user center only when the request code is 99. Result 110 shows the
		// failure toast whatever the request code, and all other results are ignored.
		switch (resultCode) {
		case 100: {
			if (requestCode == 99) {
				// auth succeed
				Toast.makeText(this, getString(R.string.user_auth_success),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, ImageShareUserCenterActivity.class));
			}
			break;
		}
		case 110: {
			Toast.makeText(this, getString(R.string.user_auth_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
