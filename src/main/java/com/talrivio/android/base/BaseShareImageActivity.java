/*
 * Base for the image-sharing hub. The home menu item opens the user center when the user is logged
 * in, or starts login with request code 99 when not. The camera item opens the same
 * source-selection dialog as the other image base, and onActivityResult turns the login result
 * into a toast and, on success, the user center. Subclasses supply hooks for when the dialog is
 * shown and when the user center is opened.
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

import me.beldavia.sdk.PaymentSdk;

public abstract class BaseShareImageActivity extends ContainerActivity {

	protected abstract void onSourceDialogShown();

	protected abstract void onUserCenterOpened();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the menu controller before the action bar is set up with the hub title.
		getMenuController();
		AppActionHelper.setupActionBar(this,
				getResources().getString(R.string.home_page_hub));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_share_image, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionTaken = true;
		switch (item.getItemId()) {
		case android.R.id.home: {
			// Up always finishes this screen and does not consult the fragment back stack.
			this.finish();
			break;
		}
		case R.id.menu_home: {
			// user center or auth
			boolean userAuthed = PaymentSdk
					.isLoggedIn(BaseShareImageActivity.this);
			// Not logged in: login starts with request code 99, and the result comes back through
			// onActivityResult. onUserCenterOpened is called only on the direct path, not after a
			// login.
			if (!userAuthed) {
				PaymentSdk.startLogin(this, 99);
			} else {
				startActivity(new Intent(this, ImageShareUserCenterActivity.class));
				this.onUserCenterOpened();
			}
			break;
		}
		case R.id.menu_camera: {
			Dialog sourceSelectionDialog = new Dialog(this);
			ViewGroup dialogContentView = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.activity_display_upload, null);
			// The inflated root has no parent, so its layout params are set explicitly.
			dialogContentView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			RelativeLayout cameraButton = (RelativeLayout) dialogContentView
					.findViewById(R.id.image_shared_selection_layout_camera);
			RelativeLayout galleryButton = (RelativeLayout) dialogContentView
					.findViewById(R.id.image_shared_selection_layout_gallery);
			cameraButton.setOnClickListener(new CameraSelectionListener(this,
					sourceSelectionDialog));
			galleryButton.setOnClickListener(new GallerySelectionListener(
					this, sourceSelectionDialog));

			WindowManager.LayoutParams dialogParams = sourceSelectionDialog.getWindow()
					.getAttributes();
			dialogParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// Must come before setContentView, since a Dialog window rejects feature requests once
			// content is set.
			sourceSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			sourceSelectionDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			sourceSelectionDialog.setContentView(dialogContentView);
			sourceSelectionDialog.show();
			onSourceDialogShown();
			break;
		}
		default: {
			// Items not handled here, including the drawer and back behaviour, go to
			// ContainerActivity.
			actionTaken = super.onOptionsItemSelected(item);
		}
		}
		return actionTaken;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 with request 99 means login succeeded and opens the user center. Code 110 shows
		// a failure toast for any request, and other codes are ignored.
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
