/*
 * Click handler that opens one featured entry by passing its fragment, image view and an element
 * of its list to FeaturedListFragment.openFeatured.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

final class FeaturedBannerClickListener implements View.OnClickListener {
    final FeaturedListFragment fragment;
    final ImageView imageView;
    final List featuredList;

    FeaturedBannerClickListener(FeaturedListFragment featuredListFragment, ImageView imageView, List list) {
        this.fragment = featuredListFragment;
        this.imageView = imageView;
        this.featuredList = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Always reads index 1, so the list must hold at least two entries and the second must be
        // a FeaturedProto.Featured, or the click throws.
        FeaturedListFragment.openFeatured(this.fragment, this.imageView, (FeaturedProto.Featured) this.featuredList.get(1));
    }
}
