/*
 * One pager page showing a single wallpaper. Its URLs and decode size come from the arguments the
 * adapter builds. Display options, load listener and scale mode come from setLoadParams or, for a
 * restored page, from the details fragment. The image loads through the host ContainerActivity's
 * loader, preferring DetailImg over ImgUrl.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;

import uk.co.senab.photoview.PhotoView;

public class WallpaperPageFragment extends Fragment{

	private DisplayImageOptions displayOptions;
	
	private WallpaperImageLoadListener loadListener;
	
	private boolean fullScreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle=getArguments();
		
		View view=inflater.inflate(R.layout.item_wallpaper_details, container, false);
		PhotoView img=(PhotoView) view.findViewById(R.id.img_details);
		// fullScreen comes from setLoadParams, which must run before the view is created. A page
		// that the pager restored (after a rotation, say) was not built by getItem, so it takes
		// them from the details screen that hosts the pager.
		if (displayOptions == null) {
			// The details fragment must be registered under its class name as its tag for this
			// lookup.
			WallpaperDetailsFragment owner = (WallpaperDetailsFragment) getFragmentManager().findFragmentByTag(WallpaperDetailsFragment.class.getName());
			setLoadParams(owner.displayOptions, owner.loadListener, owner.fitCenter);
		}
		// fullScreen true shows the whole image; false crops it to fill the view.
		if (fullScreen) {
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The host activity must be a ContainerActivity.
		ImageLoader imageLoader=((ContainerActivity)getActivity()).getImageLoaderInstance();
		// Width and Height are half the screen as the adapter sets them; a bundle without them
		// gives 0.
		ImageSize imageSize = new ImageSize(bundle.getInt("Width"), bundle.getInt("Height"));
		if (bundle.getString("DetailImg")==null||bundle.getString("DetailImg").length()==0) {
			imageLoader.displayImage(bundle.getString("ImgUrl"), new ImageViewAware(img), displayOptions, imageSize, loadListener, null);
		}else {
			imageLoader.displayImage(bundle.getString("DetailImg"), new ImageViewAware(img), displayOptions, imageSize, loadListener, null);
		}
		return view;
	}

	/**
	 * Must be called before onCreateView; entire selects whole-image scaling for this page.
	 */
	public final void setLoadParams(DisplayImageOptions options, WallpaperImageLoadListener imageLoadListener2, boolean entire) {
		displayOptions = options;
		loadListener = imageLoadListener2;
		fullScreen = entire;
	}

}
