package com.talrivio.android.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talrivio.android.BarcodeRequestActivity;

import me.beldavia.utility.AppUtils;

/**
 * Opens a push or web link: type 2 the details of the app whose id follows the "|" in link,
 * type 6 the download of the app id or package in link.
 */
public final class PushLinkHandler {

	public static void open(Activity activity, PushItem item, boolean newTask, boolean unused) {
		if (activity == null || item == null || item.link == null) {
			return;
		}
		switch (item.linkType) {
		case 2:
			AppUtils.openAppDetails(activity, item.link.substring(item.link.indexOf('|') + 1));
			break;
		case 6:
			Intent intent = new Intent(activity, BarcodeRequestActivity.class);
			intent.putExtra("INTERNAL", true);
			intent.putExtra("DATA", "beldavia://download?id=" + Uri.encode(item.link));
			if (newTask) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
