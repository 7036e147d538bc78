/*
 * Click handler that forwards the click to FeaturedListFragment.openFeatured with the owning
 * fragment, the icon view and the featured entry captured at construction; the clicked view itself
 * is not used.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import me.beldavia.protobuf.FeaturedProto;

final class FeaturedClickListener implements View.OnClickListener {

    final FeaturedListFragment owner;

    final ImageView icon;

    final FeaturedProto.Featured featured;

    FeaturedClickListener(FeaturedListFragment featuredListFragment, ImageView imageView, FeaturedProto.Featured featured) {
        this.owner = featuredListFragment;
        this.icon = imageView;
        this.featured = featured;
    }

    @Override
    public final void onClick(View v) {
        FeaturedListFragment.openFeatured(owner, icon, featured);
    }

}
