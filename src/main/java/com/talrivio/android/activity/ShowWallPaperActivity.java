/*
 * Shows one wallpaper full-screen from the "url" intent extra. onCreate loads it through the
 * shared Universal Image Loader at screen size. ProgressHidingImageListener hides the spinner on
 * completion, and a tap on the image finishes the activity. The loader is paused and resumed with
 * the activity and stopped only when the activity is destroyed as its task root.
 */
package com.talrivio.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.R;

import me.beldavia.utility.AppUtils;

public class ShowWallPaperActivity extends Activity {


	private ImageView imageView;
	private DisplayImageOptions displayOptions;
	private String url;
	private ImageLoader imageLoader;
	ProgressBar progressBar;
	/**
	 * This is created along with the activity, before onCreate, and handed to the single
	 * displayImage call.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new ProgressHidingImageListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_wallpaper);
		// These options keep the loaded image in the memory and disc caches so reopening the same
		// url can skip the download.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0)
				.resetViewBeforeLoading(false).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
		progressBar = (ProgressBar) findViewById(R.id.loading_pro);
		imageView = (ImageView) findViewById(R.id.imageView);
		url = getIntent().getStringExtra("url");
		// The image is decoded for a target the size of the screen instead of at its full
		// resolution.
		int[] size = AppUtils.getScreenSize(this);
		com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(size[0], size[1]);
		// The field is null on first creation. ImageLoader.getInstance returns the process-wide
		// singleton, so the stop and cache clear in onDestroy affect every user of the loader.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.displayImage(url, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView), displayOptions,
				targetSize, loadingListener, null);
		imageView.setOnClickListener(new CloseClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause only pauses the loader; it is stopped and the memory cache cleared only when this
		// activity is the root of its task.
		if (imageLoader != null && isTaskRoot()) {
			imageLoader.stop();
			imageLoader.clearMemoryCache();
		}
		// This GC request runs on every destroy, not only when the activity is the task root.
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (imageLoader != null) {
			// Called on every pause; onResume resumes the loader to pair with it.
			imageLoader.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageLoader != null) {
			imageLoader.resume();
		}
	}
}
