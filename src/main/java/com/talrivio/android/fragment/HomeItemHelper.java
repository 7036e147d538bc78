/*
 * Static helpers behind the home list. They choose an app's button icon and click action from its
 * entry in AppsStatusProvider.statusMap, and they start downloads through AppActionHelper and
 * AppUtils callbacks. They also remove home items from both the adapter and their loader, and
 * record in shared preferences which home item types the user acted on. A click flows from
 * onAppButtonClick into startAppDownload, and the network prompt's callback can re-enter
 * onAppButtonClick with backFromDialog set. HomeManageItemViews extends this class to reuse these
 * static helpers.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talrivio.android.R;
import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.Calendar;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.FeaturedLinkHandler;

public class HomeItemHelper {
	
	/**
	 * For type 4, 5 or 6 this stores a flag and the day of the year in the private
	 * "home_items_status" preferences. Any other type commits an editor with no changes.
	 */
	public static void recordHomeItemOperated(HomeFragment fragment, int type) {
		Activity activity = fragment.getActivity();
		SharedPreferences sp = activity.getSharedPreferences("home_items_status", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sp.edit();
		
		final Calendar c = Calendar.getInstance();
		// DAY_OF_YEAR runs from 1 to 366 and restarts each year, so the stored day carries no
		// year.
		int today = c.get(Calendar.DAY_OF_YEAR);
		
		switch (type) {
			case 4:
				editor.putBoolean("home_item_rate_isOperated", true);
				editor.putInt("home_item_rate_date", today);
				break;
			case 5:
				editor.putBoolean("home_item_download_isOperated", true);
				editor.putInt("home_item_download_date", today);
				break;
			case 6:
				editor.putBoolean("home_item_update_isOperated", true);
				editor.putInt("home_item_rate_update_date", today);
				break;
		}
		
		// commit writes synchronously on the calling thread, so the flag is saved before the
		// method returns.
		editor.commit();
	}
	
	/**
	 * Actions 0 and 1 end in the same removal steps. Action 0 runs them from
	 * HomeItemRemoveListener after a 200 ms collapse, and any other action does nothing.
	 */
	public static void onHomeItemAction(View view, HomeFragment fragmentRef, int loaderId,
			int action, HomePageListProto.HomePageList.HomePageListItem item) {
		switch (action) {
			case 0:
				// collapse the row, then remove the item
				Animation anim = new HeightCollapseAnimation(view, view.getMeasuredHeight());
				anim.setAnimationListener(new HomeItemRemoveListener(fragmentRef, item, loaderId));
				anim.setDuration(200);
				view.startAnimation(anim);
				break;
			case 1:
				// remove the item right away
				fragmentRef.getAdapter().getItems().remove(item);
				// The loader drops the item too. Its remaining count, or 0 when queryLoader fails,
				// becomes the adapter's item count.
				int remainCount = queryLoader(fragmentRef, loaderId, item);
				fragmentRef.getAdapter().updateItemCount(remainCount);
				fragmentRef.getAdapter().notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Every call starts a new thread, so SyncRunnable's recording and upload stay off the caller's
	 * thread.
	 */
	public static void syncInBackground(HomeFragment fragmentRef, int itemPosition, int itemType) {
		new Thread(new SyncRunnable(fragmentRef, itemPosition, itemType)).start();
	}
	
	/**
	 * Builds a Featured link of type 7 whose link text is the seedcode, then lets
	 * FeaturedLinkHandler open it.
	 */
	public static void openFeaturedPage(Context context, int seedcode, String title) {
		FeaturedProto.Featured featured = new FeaturedProto.Featured();
		featured.setLinkType(7);
		featured.setLink(String.valueOf(seedcode));
		featured.setTitle(title);
		
		FeaturedLinkHandler.openFeatured(context, featured, false);
	}
	
	public static void setDownloadButtonIcon(ImageView imageIcon, AppListItemProto.AppListItem item, int source) {
		// An app missing from statusMap maps to -1, so it gets the download button from the
		// default branch.
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		switch (status == null ? -1 : status) {
			case 100:
			case 130:
			case 190:
			case 800:
				// With source 1 these statuses fall through to default and show the download
				// button. For example, status 800 shows home_btn_download when source is 1 and
				// home_downloading otherwise.
				if (source != 1) {
					imageIcon.setImageResource(R.drawable.home_downloading);
					break;
				}
			default:
				imageIcon.setImageResource(R.drawable.home_btn_download);
				break;
			case 140:
				imageIcon.setImageResource(R.drawable.home_downloading);
				break;
			case 180:
			case 220:
				imageIcon.setImageResource(R.drawable.home_downloading);
				break;
			case 200:
				imageIcon.setImageResource(R.drawable.home_btn_install);
				break;
			case 210:
			case 300:
				imageIcon.setImageResource(R.drawable.home_installing);
				break;
			case 500:
				imageIcon.setImageResource(R.drawable.home_btn_update);
				break;
			case 600:
				imageIcon.setImageResource(R.drawable.home_btn_open);
				break;
		}
	}
	
	/**
	 * Chooses the action from the app's status in statusMap. Afterwards it refreshes the adapter,
	 * if one exists, so the button icon can follow the new state.
	 */
	public static void onAppButtonClick(int eventPosition, HomeFragment fragment, AppListItemProto.AppListItem item, boolean backFromDialog, int source) {
		
		AppActionHelper appHelper = AppActionHelper.forActivity(fragment.getActivity());
		
		Integer status = AppsStatusProvider.statusMap.get(item.getId());
		
		String appId = item.getId();
		
		final FragmentActivity activity = fragment.getActivity();
		
		switch (status == null ? -1 : status) {
			case 100:
			case 130:
			case 140:
			case 180:
			case 190:
			case 210:
			case 220:
			case 300:
			case 800:
				// In-progress statuses act only when source is 1, passing the package to
				// AppDownloadHelper.handlePackageDownloads. Otherwise the click only refreshes the
				// adapter.
				if (source == 1) {
					AppDownloadHelper.handlePackageDownloads(activity, appId);
				}
				break;
			case 200:
				appHelper.installDownloadedApp(item.getId());
				// Install and launch events are sent even when eventPosition is -1, unlike the
				// update branch.
				Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(eventPosition), item.getId() + "-install", 0L);
				break;
			case 500:
				startAppDownload(fragment, item, true, source);
				if (eventPosition != -1) {
					Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(eventPosition), item.getId() + "-update", 0L);
				}
				break;
			case 600:
				appHelper.launchApp(item.getId());
				Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(eventPosition), item.getId() + "-launch", 0L);
				break;
			// An unknown or missing status means a fresh install. The first click runs the
			// compatibility check with a DownloadCallback, while a return from the network prompt
			// (backFromDialog) skips that check and downloads directly.
			default:
				if (backFromDialog) {
					startAppDownload(fragment, item, false, source);
				} else {
					AppUtils.checkCompatibility(fragment.getActivity(),
							new DownloadCallback(fragment, item, source, eventPosition),
							item.getMinSdkVersion(), item.getBrand(), item.getNeedGS(), item.getName());
				}
				break;
		}
		
		HomeAdapter adapter = fragment.getAdapter();
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Items that are not downloadable open the app details page instead. A download starts only
	 * when hasSpaceFor accepts the parsed APK size and showNetworkPrompt returns false. The
	 * InstallCheckCallback given to that prompt later re-enters onAppButtonClick with
	 * backFromDialog true, and UpdateCheckCallback builds the download once a network is chosen.
	 */
	public static void startAppDownload(HomeFragment fragment, final AppListItemProto.AppListItem item,
			final boolean isUpdate, int source) {
		AppActionHelper appHelper = AppActionHelper.forActivity(fragment.getActivity());
		if (AppUtils.isDownloadable(item)) {
			if (appHelper.hasSpaceFor(AppUtils.parseSize(item.getApkSize()))
					&& !AppUtils.showNetworkPrompt(fragment.getActivity(),
							new InstallCheckCallback(fragment, item, source))) {
				// The size is parsed again here to pass to checkNetworkAndDownload.
				long size = AppUtils.parseSize(item.getApkSize());
				AppUtils.checkNetworkAndDownload(
						fragment.getActivity(),
						size,
						new UpdateCheckCallback(item, isUpdate, appHelper));
			}
		} else {
			AppUtils.openAppDetails(fragment.getActivity(), item.getId());
		}
	}
	
	public static void loadImage(Activity context, ImageView imgView,
	        String imgUrl, int width, int height) {
	    // A null activity, as from a detached fragment, skips the load. A non-null one must be a
	    // BaseActivity or the cast throws.
	    if (context != null) {
	    	BaseActivity activity = (BaseActivity) context;
	        activity.getImageLoader().displayImage(imgUrl, imgView, width, height);
	    }
	}
	
	/**
	 * Returns 0 when the loader is missing, is not an BaseAsyncLoader, or removeItem throws. The
	 * exception is only printed.
	 */
	public static int queryLoader(Fragment fragment, int loaderId, Object itemObj) {
		int remainCount = 0;
		try {
			BaseAsyncLoader loader = (BaseAsyncLoader) fragment.getLoaderManager().getLoader(loaderId);
			remainCount = loader.removeItem(itemObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remainCount;
	}
}
