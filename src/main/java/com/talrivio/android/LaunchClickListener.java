/*
 * On a click, rebuilds a featured entry from the title, link type and link that
 * SplashConfigHandler stored on the launch activity, opens it, and finishes the launch activity.
 */
package com.talrivio.android;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.utility.FeaturedLinkHandler;

final class LaunchClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    LaunchClickListener(LaunchActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(final View v) {
        FeaturedProto.Featured feature = new FeaturedProto.Featured();
        feature.setTitle(activity.operatorInfo);
        feature.setLinkType(activity.retryCount);
        feature.setLink(activity.deviceInfo);
        FeaturedLinkHandler.openFeatured(activity, feature, false);
        activity.finish();
    }
}
