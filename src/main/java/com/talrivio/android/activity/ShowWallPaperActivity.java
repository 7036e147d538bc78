package com.talrivio.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.talrivio.android.R;

import me.beldavia.utility.AppUtils;

/**
 * Shows the image named by the "url" extra at screen size; tapping the image closes the viewer.
 */
public class ShowWallPaperActivity extends Activity {


	private ImageView imageView;
	private d_2 displayOptions;
	private String url;
	private f_2 imageLoader;
	ProgressBar progressBar;
	/**
	 * The byte argument only selects the package-private constructor.
	 */
	private com.c.a.b.f.a_2 loadingListener = new ProgressHidingImageListener(this, (byte) 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_wallpaper);
		displayOptions = new e_2().a(0)
				.a(false).b().c().a().e();
		progressBar = (ProgressBar) findViewById(R.id.loading_pro);
		imageView = (ImageView) findViewById(R.id.imageView);
		url = getIntent().getStringExtra("url");
		// The screen dimensions go with the load request as its target size.
		int[] size = AppUtils.getScreenSize((Context) this);
		com.c.a.b.a.f targetSize = new com.c.a.b.a.f(size[0], size[1]);
		if (imageLoader == null) {
			imageLoader = f_2.a();
		}
		imageLoader.a(url, imageView, displayOptions, loadingListener,
				targetSize);
		imageView.setOnClickListener(new CloseClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause already calls e() and g(); b() is added here only when this activity is the root
		// of its task.
		if (imageLoader != null && isTaskRoot()) {
			imageLoader.g();
			imageLoader.b();
		}
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (imageLoader != null) {
			// Called on every pause; onResume calls f() to pair with it.
			imageLoader.e();
			imageLoader.g();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageLoader != null) {
			imageLoader.f();
		}
	}
}
