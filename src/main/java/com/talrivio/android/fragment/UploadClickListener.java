/*
 * Handles the upload form's submit button. A logged-out user is sent to login, and an empty title
 * shows a tip. Otherwise the button is disabled, the loading layout is shown and the keyboard
 * hidden, the form values and the user name are copied into ImageUploadFragment, and an
 * ImageUploadTask starts unless one is already marked as running.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class UploadClickListener implements OnClickListener
{
	UploadClickListener(ImageUploadFragment owner)
	{
		this.owner = owner;
	}
	private final ImageUploadFragment owner;
	@Override
	public final void onClick(View v)
	{

		if (!PaymentSdk.isLoggedIn(owner.getActivity()))
		{
			PaymentSdk.startLogin(owner.getActivity(),
					8888);
			owner.submitButton.setEnabled(true);
		}
		else if (TextUtils.isEmpty(owner.titleInput.getText()
				.toString()))
		{
			String tips = owner.getString(R.string.image_shared_selection_empty);
			Toast.makeText(owner.getActivity(), tips, Toast.LENGTH_LONG)
					.show();
			owner.submitButton.setEnabled(true);
		}
		else
		{
			owner.submitButton.setEnabled(false);
			// Focus moves to the form before the keyboard is hidden; getCurrentFocus must return a
			// view here, or getWindowToken throws.
			owner.formLayout.requestFocus();		
			owner.loadingLayout.setVisibility(View.VISIBLE);
			((InputMethodManager) owner.getActivity().getSystemService(
					Activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							owner.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
			// An empty description sets owner.description to an empty string.
			if(!TextUtils.isEmpty(owner.descriptionInput.getText()
					.toString()))
				owner.description = owner.descriptionInput.getText()
					.toString();
			else
				owner.description = "";
			owner.title = owner.titleInput.getText()
					.toString();
			owner.userName = PaymentSdk.getUserName(owner.getActivity());
			String userId = PaymentSdk.getUserId(owner.getActivity());
			// The uploading flag, cleared in the task's onPostExecute, keeps a second tap from
			// starting another upload while one is running.
			if (!owner.uploading)
			{
				owner.uploading = true;
				owner.uploadTask = new ImageUploadTask(owner,
						userId,
						owner.userName,
						owner.title,
						owner.description,
						owner.activityId);
				owner.uploadTask.execute(new Void[0]);
				Analytics.trackEvent(owner.getActivity(),"shareImage/upload",
						"sent",
						"-",
						1l);
			}
		}
	}
}
