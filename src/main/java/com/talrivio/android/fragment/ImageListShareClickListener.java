package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageDetailsProto;

/** Share button of an ImageListAdapter item: saves its image once at a time, then shares it. */
final class ImageListShareClickListener implements View.OnClickListener {
	final ImageListAdapter adapter;
	final ImageDetailsProto.ImageDetails details;
	final String url;

	ImageListShareClickListener(ImageListAdapter adapter, ImageDetailsProto.ImageDetails details, String url) {
		this.adapter = adapter;
		this.details = details;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		ImageListFragment fragment = adapter.owner;
		if (!fragment.dataLoaded) {
			fragment.dataLoaded = true;
			fragment.imageSession = new ImageSession(fragment, details, url);
			fragment.imageSession.executeTask();
		}
	}
}
