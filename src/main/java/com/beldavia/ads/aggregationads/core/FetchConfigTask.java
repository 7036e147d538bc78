/*
 * The scheduler-thread start of the ad chain. It stops if the layout or its activity is gone,
 * creates configManager once, loads the config and posts AdHandleTask for the first pick.
 */
package com.beldavia.ads.aggregationads.core;

import android.app.Activity;
import android.content.Context;

import com.beldavia.ads.aggregationads.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 获取广告配置信息
 *
 */
final class FetchConfigTask implements Runnable {

	private WeakReference<AdViewLayout> layoutRef;
	private String adKey;
	private int adType;
	
	/**
	 * 获取广告配置信息
	 * @param parent
	 * @param adKey 广告Key
	 * @param adType 广告类型
	 */
	public FetchConfigTask(AdViewLayout parent, String adKey, int adType) {
		this.layoutRef = new WeakReference<AdViewLayout>(parent);
		this.adKey = adKey;
		this.adType = adType;
	}

	@Override
	public final void run() {
		AdViewLayout layout = layoutRef.get();
		if (layout == null) {
			return;
		}

		Activity activity = layout.activityRef.get();
		if (activity == null) {
			return;
		}

		if (layout.configManager == null) {
			WeakReference<Context> activityRef = new WeakReference<Context>(
					activity);
			layout.configManager = new AdConfigManager(activityRef, this.adKey, layout);
		}

		// If hidden before loading, it clears requesting so onWindowVisibilityChanged can start
		// the chain again.
		if (!layout.visible) {
			layout.requesting = false;
			return;
		}

		LogUtils.log("adwhirl", "AdViewLayout fetchConfig()");
		layout.configManager.fetchConfig();

		LogUtils.log("adwhirl", "AdViewLayout rotateAd()");
		
		// Checked again because fetchConfig may block on the network while the window becomes
		// hidden.
		if (!layout.visible) {
			layout.requesting = false;
			return;
		} else {
			layout.pendingAd = layout.configManager.selectNextAd();
			layout.uiHandler.post(new AdHandleTask(layout));
		}
	}
}
