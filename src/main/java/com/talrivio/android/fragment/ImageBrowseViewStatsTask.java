/*
 * Records a click on one image through ImageApi, using the image's id and the fragment's activity.
 * ImageBrowseListFragment runs it on a new thread each time an image is tapped.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;
import me.beldavia.protobuf.ImageDetailsProto;

final class ImageBrowseViewStatsTask implements Runnable {
    final ImageBrowseListFragment owner;
    final ImageDetailsProto.ImageDetails details;
    
    ImageBrowseViewStatsTask(ImageBrowseListFragment fragment, ImageDetailsProto.ImageDetails dtil) {
        owner = fragment;
        details = dtil;
    }
    
    @Override
    public final void run() {
        ImageApi.recordImageClick(owner.getActivity(), details.getImageId());
    }
}
