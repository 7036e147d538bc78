/*
 * Receives the splash configuration in a message and decides whether the launch activity shows a
 * splash image or goes straight to the main activity. It copies the config's image, link type,
 * link, title and delay onto the activity. The image is displayed only when its cached file exists
 * and matches the stated size, and SplashImageLoadListener then handles the load outcome.
 */
package com.talrivio.android;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.beldavia.protobuf.SplashConfigProto;

final class SplashConfigHandler extends Handler {
    final LaunchActivity activity;

    SplashConfigHandler(LaunchActivity parent) {
        activity = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        SplashConfigProto.SplashConfig splashConfig = (SplashConfigProto.SplashConfig) msg.obj;
        // With no config there is nothing to show, so the app moves on at once.
        if (splashConfig == null) {
            activity.openMainActivity();
        } else {
            activity.channelInfo = splashConfig.getImage();
            activity.retryCount = splashConfig.getLinkType();
            activity.deviceInfo = splashConfig.getLink();
            activity.operatorInfo = splashConfig.getTitle();
            activity.launchCount = splashConfig.getDelay();
            long size = 0;
            if (!TextUtils.isEmpty(splashConfig.getImageSize())) {
                // Example: a size of "20480" matches only a cached file of exactly 20480 bytes; an
                // empty size leaves 0, and a non-numeric one throws NumberFormatException.
                size = Long.parseLong(splashConfig.getImageSize());
            }
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.resume();
            // only show the splash image once it is fully cached
            if (!TextUtils.isEmpty(activity.channelInfo) && imageLoader.getDiskCache().get(activity.channelInfo).exists()
                    && imageLoader.getDiskCache().get(activity.channelInfo).length() == size) {
                DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
                imageLoader.displayImage(activity.channelInfo, activity.splashImage, options, new SplashImageLoadListener(this));
            } else {
                activity.openMainActivity();
            }

        }
    }
}
