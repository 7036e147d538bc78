package com.talrivio.android;

import android.os.Message;

import me.beldavia.api.SplashRequest;
import me.beldavia.protobuf.SplashConfigProto.SplashConfig;

/**
 * Background thread that loads the splash config and posts it to the activity's UI handler as
 * message what 0, with the config in obj.
 */
final class SplashConfigLoader extends Thread {
	final LaunchActivity activity;
	
	SplashConfigLoader(LaunchActivity launchActivity) {
		activity = launchActivity;
	}

	@Override
	public final void run() {
		super.run();
		SplashConfig splashConfig = (SplashConfig) SplashRequest.create(activity).load();
        Message message = activity.uiHandler.obtainMessage();
        message.what = 0;
		message.obj = splashConfig;
		activity.uiHandler.sendMessage(message);
    }
}
