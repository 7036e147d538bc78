package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Network changes show or hide MainActivity's no-network banner and home. */
final class ConnectivityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ConnectivityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateNoNetworkView();
	}
}
