/*
 * Turns a tap on an app's install control into one action, chosen by the app's entry in
 * AppsStatusProvider.statusMap, then refreshes the fragment's list adapter. A known status code
 * maps to one download, launch or install call. An unknown or missing code goes through a
 * compatibility check, or straight to checkAndDownload when bypassAppCheck is set.
 * checkAndDownload checks price, free space and network before it confirms the download.
 * InstallCallback and DeferredInstallCallback call back into these two methods.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.DataSource;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.SimpleCallback;

public class AppInstallHelper {

	public static void handleInstallClick(Fragment fragment, AppDetails appDetails,
			boolean bypassAppCheck, int source) {
		final AppActionHelper helper = AppActionHelper.forActivity(fragment.getActivity());
		final String appId = appDetails.getId();
		// A missing entry becomes -1, which lands in the default branch.
		Integer status = AppsStatusProvider.statusMap.get(appId);
		switch (status == null ? -1 : status) {
		case 100:
		case 130:
		case 190:
		case 210:
		case 300:
		case 800:
			// These codes act only when source is 1; for any other source only the adapter refresh
			// below runs.
			if (source == 1) {
				AppDownloadHelper.handlePackageDownloads(fragment.getActivity(), appId);
	        }
			break;

		case 140:
			appDetails.getName();
			helper.reportDownload(appId, -1);
			break;

		case 180:
            AppDownloadHelper.resumePackageDownloads(fragment.getActivity(), appId);
            break;

		case 200:
			helper.launchApp(appId);
			break;

		case 220:
            AppDownloadHelper.restartDownload(fragment.getActivity(), appId);
            break;

		case 500:
			checkAndDownload(fragment, appDetails, source);
			break;

		case 600:
			helper.installDownloadedApp(appId);
			break;

		default:
			// DeferredInstallCallback passes true here, so the compatibility check is not repeated
			// after the network prompt.
			if (bypassAppCheck) {
				checkAndDownload(fragment, appDetails, source);

			}else {

		        // InstallCallback goes on to checkAndDownload when its onConfirm runs.
		        SimpleCallback installCallback = new InstallCallback(fragment,appDetails,source);
		        AppUtils.checkCompatibility(
		                fragment.getActivity(), installCallback,
		                appDetails.getMinSdkVersion(), appDetails.getBrand(), appDetails.getNeedGS(), appDetails.getName());
			}

			break;

		}

		// Runs after every branch so the row shows the new state; only these two fragment types
		// expose an adapter, and others get no refresh.
		BaseAdapter adapter = null;
		if (fragment instanceof AdapterListFragment) {
			adapter = ((AdapterListFragment) fragment).getAdapter();

		} else if (fragment instanceof TopicDetailsFragment) {
			adapter = ((TopicDetailsFragment) fragment).getAdapter();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


	public static void checkAndDownload(final Fragment fragment, final AppDetails appDetails, final int source) {
		AppActionHelper appActionHelper = AppActionHelper.forActivity(fragment.getActivity());

        // A paid app opens its details screen instead. A free app without room for its APK stops
        // here with no further call.
        if (AppUtils.isFree(appDetails)) {
        	if (appActionHelper.hasSpaceForPackage(appDetails.getApkSize())) {

        		// A true return leaves the download to DeferredInstallCallback, which re-enters
        		// handleInstallClick; false means go on to the confirmation now.
        		if(!AppUtils.showNetworkPrompt(
        				fragment.getActivity(),
        				new DeferredInstallCallback(fragment,appDetails,source))) {
        			/* continue with apk download */
        		long downloadSize = AppUtils.parseSize(appDetails.getApkSize());
        		AppUtils.confirmDownload(fragment.getActivity(), downloadSize,
            	        new AppDetailsListItemCallback(appDetails,appActionHelper ));
        		}
        	}
        }else {

        	AppUtils.openAppDetails(fragment.getActivity(), appDetails.getId());
        }
	}



	public static void loadImage(Activity activity, ImageView view, String imageUrl, int defaultImageId, int errorImageId) {
    	if (activity != null) {
    	 	new DataSource().displayImage(imageUrl, view, defaultImageId, errorImageId);
    	}

	}
}
