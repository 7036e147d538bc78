/*
 * Opens an image's details when a list position is clicked. The item is read from the fragment's
 * adapter and passed to the fragment's shareImage.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.ImageDetailsProto;

final class ImageItemClickListener implements
        ItemClickListener {
    final ImageShareListFragment fragment;

    ImageItemClickListener(ImageShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {

        ImageDetailsProto.ImageDetails detail = (ImageDetailsProto.ImageDetails) fragment.adapter
                .getItem(position);
        // If the adapter yields no item for the position, the click is ignored.
        if (detail != null) {
            fragment.shareImage(detail);
        }
    }
}
