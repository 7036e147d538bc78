/*
 * Records a click on one image through ImageApi with the image's id. ImageActivityHomeFragment
 * runs it on a new thread after the base class has handled the tap.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;
import me.beldavia.protobuf.ImageDetailsProto;

final class ImageViewStatsTask implements Runnable {
    
    final ImageActivityHomeFragment owner;
    final ImageDetailsProto.ImageDetails details;

    ImageViewStatsTask(ImageActivityHomeFragment fragment, ImageDetailsProto.ImageDetails dtil) {
        owner = fragment;
        details = dtil;
    }
    
    @Override
    public final void run() {
        ImageApi.recordImageClick(owner.getActivity(), details.getImageId());
    }
    
}
