package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.ImageDetailsProto;

/** Opens the clicked image of an ImageListFragment. */
final class ImageListListener implements ItemClickListener {
	final ImageListFragment fragment;

	ImageListListener(ImageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		fragment.onImageClicked((ImageDetailsProto.ImageDetails) fragment.imageAdapter.getItem(position));
	}
}
