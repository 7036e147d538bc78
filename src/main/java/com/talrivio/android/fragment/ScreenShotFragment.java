/*
 * Shows one screenshot, whose address comes from the "SSUrl" argument, inside a
 * ScreenShotActivity. onCreateView inflates the layout and keeps its image view and empty view.
 * onActivityCreated takes the ImageLoader instance from the host activity and passes it the URL, the image
 * view and a ScreenShotImageListener. That listener later swaps the empty view for the image, so
 * both views are package-visible fields.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.R;
import com.talrivio.android.ScreenShotActivity;

public class ScreenShotFragment extends Fragment
{
	
	ImageView screenshot;
	LinearLayout emptyView;
	private String url = null;

	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so no layout params come from container.
		RelativeLayout layout = (RelativeLayout)getActivity().getLayoutInflater().inflate(R.layout.screenshot, null);
	    screenshot = (ImageView) layout.findViewById(R.id.imageView);
	    emptyView = (LinearLayout)layout.findViewById(android.R.id.empty);	
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (imageLoader == null) {
			// The host must be a ScreenShotActivity or this cast throws. The result is kept in the
			// field, so a recreated view reuses it.
			imageLoader = ((ScreenShotActivity)getActivity()).getImageLoader();
		}
		if (imageLoader != null) {
			// getString is called on the arguments directly, so they must be set.
			url = getArguments().getString("SSUrl");
			DisplayMetrics metrics= getResources().getDisplayMetrics();
			// The screen's pixel width and height are wrapped in an ImageSize, with null as the display
			// options.
			imageLoader.displayImage(url, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(screenshot), null, new com.nostra13.universalimageloader.core.assist.ImageSize(metrics.widthPixels, metrics.heightPixels), new ScreenShotImageListener(this), null);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
