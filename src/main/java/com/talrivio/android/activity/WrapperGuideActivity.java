/*
 * Runs the intro that offers to download the app linked to this install. onCreate binds the views,
 * wires the tap-anywhere and skip listeners, and starts AppDetailsLoadTask, which fills appList
 * and starts the intro animations. A tap then runs DownloadClickListener's launch animation chain,
 * and DownloadAnimationListener calls startDownloads when it ends. The listener classes read and
 * write the package-private fields directly, so those fields are the state the whole flow shares.
 * A failed load shows the reload layout, whose button restarts the task.
 */
package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.service.SyncService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;

public class WrapperGuideActivity extends ContainerActivity{
	/**
	 * This is null until AppDetailsLoadTask succeeds and holds at most one app.
	 * DownloadClickListener ignores taps while it is null.
	 */
	List<AppDetailsProto.AppDetails> appList;
	
	RelativeLayout rootContainer;
	RelativeLayout downloadLayout;
	View actionBar;
	ImageView fireImage;
	ImageView downloadButton;
	TextView skipButton;
	ImageView appIconView;
	TextView appNameView;
	View managerGroup;
	View redFlag;
	/**
	 * This is the pixel size of the app_list_icon_size dimension, used for both width and height
	 * in loadAppIcon.
	 */
	private int iconSize;
	ImageView cloudIcon1;
	ImageView cloudIcon2;
	ImageView cloudIcon3;
	
	Animation downloadMoveAnim;
	Animation fireAnim;
	Animation cloudAnim;
	Animation cloudDelayAnim;
	Animation cloudDelayRightAnim;
	/**
	 * These three are null until speedUpClouds runs.
	 */
	Animation cloudSpeedAnim;
	Animation cloudDelaySpeedAnim;
	Animation cloudDelayRightSpeedAnim;
	Animation rocketAnim;
	protected LinearLayout reloadLayout;
	protected ProgressBar loadingProgress;
	protected TextView warningText;
	protected Button reloadButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wrapper_download);
		// The reload layout is set up first so its spinner shows while the task loads. If it is
		// absent, showLoadError tries again later.
		setupReloadLayout();
		iconSize = getResources().getDimensionPixelSize(
				R.dimen.app_list_icon_size);
		
		rootContainer = (RelativeLayout) findViewById(R.id.root_container);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
		actionBar = findViewById(R.id.action_bar);
		actionBar.setBackgroundResource(R.color.theme_color_grey);
		fireImage = (ImageView) findViewById(R.id.fire_img);
		downloadButton = (ImageView) findViewById(R.id.download_btn);
		skipButton = (TextView) findViewById(R.id.skip_act);
		appIconView = (ImageView) findViewById(R.id.app_icon);
		appNameView = (TextView) findViewById(R.id.app_name);
		managerGroup = findViewById(R.id.manager_group);
		redFlag = findViewById(R.id.red_flag);
		redFlag.setVisibility(View.INVISIBLE);
		// The whole screen is the download trigger, not just downloadButton.
		rootContainer.setOnClickListener(new DownloadClickListener(this));
		skipButton.setOnClickListener(new SkipClickListener(this));
		Analytics.trackPage(this, "intro");
		// loadTask is declared further down and is also replaced by RetryClickListener and
		// cancelled in onDestroy.
		loadTask = new AppDetailsLoadTask(this);
		loadTask.execute(new Void[0]);
	}
	
	protected final void speedUpClouds() {
		cloudSpeedAnim = AnimationUtils.loadAnimation(this, R.anim.cloud_speed);
		cloudDelaySpeedAnim = AnimationUtils.loadAnimation(this, R.anim.cloud_delay_speed);
		cloudDelayRightSpeedAnim = AnimationUtils.loadAnimation(this, R.anim.cloud_delay_right_speed);
		// This needs the cloud animations and icons that AppDetailsLoadTask sets up.
		// DownloadClickListener calls it only after appList is set, which happens after those
		// fields are assigned.
		cloudAnim.cancel();
		cloudDelayAnim.cancel();
		cloudDelayRightAnim.cancel();
		// Each icon gets the speed version of the animation it ran at load: icon2 takes the
		// delay-right one and icon3 the delay one.
		cloudIcon1.startAnimation(cloudSpeedAnim);
		cloudIcon2.startAnimation(cloudDelayRightSpeedAnim);
		cloudIcon3.startAnimation(cloudDelaySpeedAnim);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			// Cancelling stops onPostExecute from running, so the task never touches views of the
			// destroyed activity.
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	/**
	 * Every item is removed, so the intro shows an empty options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Walk backwards so removing an item does not skip the next one
		for(int i = menu.size() - 1; i >= 0; i--) {
			menu.removeItem(menu.getItem(i).getItemId());
		}
		return true;
	}

	AppDetailsLoadTask loadTask;
	protected final void skipGuide() {
		finish();
	}

	protected final void startDownloads() {
		// A null or empty list does nothing, and the activity stays open.
		if (appList != null && appList.size() > 0) {
			// A new pool is created on each call. Each DownloadRunnable reports one started
			// download.
			ExecutorService pool = Executors.newCachedThreadPool();
			for (final AppDetailsProto.AppDetails appDetails : appList) {
				// Installed ids are fetched again for each app inside the loop.
				List<String> installedAppList = SyncService.getInstalledAppIds(this);
				if (installedAppList != null 
						&& installedAppList.contains(appDetails.getId())) {
					Toast.makeText(this, getString(R.string.app_installed_already), 
							Toast.LENGTH_LONG).show();
					redFlag.setVisibility(View.INVISIBLE);
				} else {
					AppDownloadHelper.downloadApp(this, 
							appDetails.getName(), appDetails.getId(), 
							appDetails.getDownloadURL(),
							appDetails.getIconURL(), appDetails.getVersion(), 
							appDetails.getVersionCode(), 
							appDetails.getSignature(), 0, 
							AppDownloadHelper.isMobileNetworkAllowed(this), 0, false);
					Toast.makeText(this, getString(R.string.Start_download) + " " + appDetails.getName(), 
							Toast.LENGTH_LONG).show();
					pool.execute(new DownloadRunnable(this, appDetails));
				}
			}
			// After the loop, whether or not any download began, the download manager screen opens
			// and the intro finishes.
			startActivity(new Intent(this, MyAppsDownloadActivity.class));
			finish();
		}
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// The requested animations are ignored. Every transition through this activity enters with
		// none (0) and fades out.
		super.overridePendingTransition(0, android.R.anim.fade_out);
	}
	
	private boolean setupReloadLayout() {
		reloadLayout = (LinearLayout) findViewById(R.id.reload_layout);
		// This returns false when the layout has no reload_layout, which makes showLoadError do
		// nothing.
		if (reloadLayout == null) {
			return false;
		}
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		loadingProgress.setVisibility(View.VISIBLE);
		warningText = (TextView) reloadLayout.findViewById(R.id.warning_text);
		warningText.setText(reloadLayout.getResources().getString(
				R.string.Loading));
		reloadButton = (Button) reloadLayout.findViewById(R.id.btn_reload);
		reloadButton.setOnClickListener(new RetryClickListener(this));
		return true;
	}

	protected final void showLoadError() {
		boolean res = true;
		if (reloadLayout == null) {
			// Setting up again also writes the Loading text, which is replaced just below.
			res = setupReloadLayout();
		}
		if (res) {
			loadingProgress.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
			warningText.setText(getString(R.string.network_conn_error));
		}
	}
	
	public final void loadAppIcon(ImageView imageView, String iconURL) {
		// The icon is requested at iconSize by iconSize pixels.
		getImageLoader().displayImage(iconURL, imageView, iconSize,
				iconSize);
	}

}
