package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Screen on/off receiver FrameActivity registers; nothing in the code says what it did with them. */
final class ScreenReceiver extends BroadcastReceiver {
	final FrameActivity activity;

	ScreenReceiver(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
