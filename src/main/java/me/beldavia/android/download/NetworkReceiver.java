package me.beldavia.android.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A network change starts the pending downloads the new network allows (Wi-Fi-only ones start on Wi-Fi). */
public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager.startPending(context);
	}
}
