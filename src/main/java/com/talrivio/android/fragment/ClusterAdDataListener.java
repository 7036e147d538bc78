package com.talrivio.android.fragment;

import android.view.View;

import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.aggregationads.core.AdViewListener;

import me.beldavia.layout.PlayCardClusterViewContent;

/**
 * An ad cell that cannot show gives its place back to the app card it stood in for.
 */
final class ClusterAdDataListener implements AdViewListener {
	final AppDetailsFragment2 owner;
	final PlayCardClusterViewContent content;
	final View layout;
	final AdViewLayout adLayout;

	ClusterAdDataListener(AppDetailsFragment2 owner, PlayCardClusterViewContent content, View layout, AdViewLayout adLayout) {
		this.owner = owner;
		this.content = content;
		this.layout = layout;
		this.adLayout = adLayout;
	}

	@Override
	public final void onAdShown() {
	}

	@Override
	public final void onAdFailed() {
		if (owner.isAdded()) {
			content.removeView(adLayout);
			content.addView(layout);
		}
	}
}
