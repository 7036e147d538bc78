/*
 * Lets the user add a title and description to a picked image and upload it. onActivityCreated
 * decodes the image named by the "imgUrl" argument, shows it and wires the submit button to
 * UploadClickListener. That listener fills title, description and userName here and starts an
 * ImageUploadTask, which reads image, imageSize, imageUrl and activity from this fragment and, on
 * success, calls openShareDetails. The package-private fields are this shared state, and the
 * loading layout's visibility marks an upload in progress across saved instance state.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.activity.ImageShareDetailsActivity;
import com.talrivio.android.base.BaseFragment;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.ImageUtils;

public class ImageUploadFragment extends BaseFragment
{
	private View rootView;
	private ImageView uploadedImage;
	Button submitButton;
	EditText  titleInput;
	EditText  descriptionInput;
	LinearLayout formLayout;
	LinearLayout loadingLayout;
	Bitmap image;
	String imageUrl;
	String title;
	String description;
	String userName;
	Activity activity;
	ImageUploadTask uploadTask;
	String activityId;
	boolean uploading = false;
	Integer[] imageSize = new Integer[2];
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(
				inflater,
				container,
				savedInstanceState);
		this.rootView = inflater.inflate(
				R.layout.activity_display_image_uploaded,
				null);
		View view = this.rootView;
		this.formLayout = (LinearLayout) view.findViewById(
				R.id.id_image_shared_upload);
		this.submitButton = (Button) view.findViewById(
				R.id.upload_submit);
		this.uploadedImage = (ImageView) view.findViewById(
				R.id.id_image_uploaded);
		this.titleInput = (EditText) view.findViewById(
				R.id.id_image_shared_upload_title);
		this.descriptionInput = (EditText) view.findViewById(
				R.id.id_image_shared_upload_description);
		loadingLayout = (LinearLayout) view.findViewById(
					R.id.id_loading_layout);
		// The required marker is appended to the hint from the layout, so the hint reads as the
		// layout text followed by the form_required string.
		String requiredTitle = getString(R.string.form_required);
		titleInput.setHint(titleInput.getHint()+requiredTitle);
		Analytics.trackPage(getActivity(),"shareImage/upload");
		return this.rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		// Restores what onSaveInstanceState wrote; loadingLayout is already set by onCreateView,
		// which runs before this method.
		if (savedInstanceState != null)
		{
			imageUrl = savedInstanceState
					.getString(
							"imageUploadedUrl");
			title = savedInstanceState.getString(
					"title");
			description = savedInstanceState.getString(
					"description");
			userName = savedInstanceState.getString(
					"userName");
			Boolean flag = Boolean.valueOf(savedInstanceState.getBoolean("loadingState"));
			if (flag.booleanValue())
				loadingLayout.setVisibility(View.VISIBLE);
			else
				loadingLayout.setVisibility(View.GONE);
		}
		activity = getActivity();
		Bundle bundle = getArguments();
		// An imageUrl from the arguments replaces any restored value. imageSize is passed to
		// decodeBitmap here, and the upload task later reads its two entries to choose a
		// compression quality.
		if(isAdded() && bundle != null)
		{	
			activityId = bundle.getString("ActivityId");
			imageUrl = bundle.getString("imgUrl");		
			image = ImageUtils.decodeBitmap(getActivity(),
					imageUrl,
					imageSize);
			// A null bitmap or a zero height counts as a failed selection: an error toast is
			// shown, the activity is finished and an error event is logged. The submit listener is
			// attached in both cases.
			if((image != null)	
					&& (image.getHeight() > 0))
			{
				ImageUtils.displayBitmap(
						getActivity(),
						uploadedImage,
						image,
						getResources().getDimensionPixelSize(R.dimen.image_details_padding));
				reportUploadResult(true);
			}
			else
			{
				Toast.makeText(
						getActivity(),
						R.string.image_select_error,
						Toast.LENGTH_LONG).show();
				getActivity().finish();
				reportUploadResult(false);
			}				
			submitButton.setOnClickListener(new UploadClickListener(this));
		}
			
	}
	/**
	 * Opens the details screen for the uploaded image with these extras, hides the loading layout
	 * and finishes the hosting activity, so the upload form is not returned to.
	 */
	final void openShareDetails(Activity activity,
			String imgUrl,
			String imageId,
			String imageTitle,
			String description, 
			String userName, 
			String size,
			String activityId)
	{
		Intent intent = new Intent();
		intent.putExtra("imgUrl",
				imgUrl);
		intent.putExtra("imageId",
				imageId);
		intent.putExtra("imageTitle",
				imageTitle);
		intent.putExtra("imageAuthorName",
				userName);
		intent.putExtra("description",
				description);
		intent.putExtra("size",
				size);
		intent.putExtra("ActivityId",
				activityId);
		intent.setClass(activity,
				ImageShareDetailsActivity.class);
		activity.startActivity(intent);
		loadingLayout.setVisibility(View.GONE);
		activity.finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Only result code 110 shows the authentication failure toast; that case falls through
	    // into default, which only breaks.
	    switch(resultCode)
	    {
	      case 110:
	        String errorMsg = getString(R.string.user_auth_fail);
	        Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_LONG).show();
	        default:
	        break;
	    }
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState == null)
			outState = new Bundle();
		outState.putString("imageUploadedUrl",
				imageUrl);
		outState.putString("title",
				title);
		outState.putString("description",
				description);
		outState.putString("userName",
				userName);
		Boolean flag;
		// The loading layout's visibility is saved as "loadingState", which onActivityCreated
		// reads to restore it.
		if (loadingLayout.getVisibility() == View.VISIBLE)
			flag = Boolean.valueOf(true);
		else
			flag = Boolean.valueOf(false);
		outState.putBoolean("loadingState", 
				flag.booleanValue());
	}

	/**
	 * Cancels a running upload on back, and returns true for any key code.
	 */
	public final boolean onKeyBack(int keyCode)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (uploadTask != null))
			uploadTask.cancelTask();
		return true;
	}
	private void reportUploadResult(boolean success)
    {
      // selectType 1 is logged as "camera"; any other value, including 0 for a missing key, is
      // logged as "gallery". getArguments must not be null here, which the calls in
      // onActivityCreated guarantee.
      int selectType = getArguments().getInt("selectType");
      String action  = "-";
      if(selectType == 1)
    	  action = "camera";
      else
    	  action = "gallery";
      String label = null;
      if(success)
        label = "success";
      else
        label = "error"; 
      Analytics.trackEvent(getActivity(),"shareImage/upload",
    		  action,
    		  label);
      
    }
}
