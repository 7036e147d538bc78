package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

final class ImageClickListener implements View.OnClickListener {

    final FeaturedListFragment owner;
    final ImageView image;
    final List featuredList;

    ImageClickListener(FeaturedListFragment owner, ImageView image, List featuredList) {
        this.owner = owner;
        this.image = image;
        this.featuredList = featuredList;
    }

    @Override
    public void onClick(View v) {
        // Always passes the first list entry. The list must be non-empty and hold
        // FeaturedProto.Featured, or get or the cast throws.
        FeaturedListFragment.openFeatured(owner, image, (FeaturedProto.Featured) featuredList.get(0));
    }

}
