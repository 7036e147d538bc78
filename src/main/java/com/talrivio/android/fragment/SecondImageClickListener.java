package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

/**
 * Click handler that passes the second entry of the list, with the given image view, to
 * FeaturedListFragment.openFeatured.
 */
final class SecondImageClickListener implements View.OnClickListener {

    final FeaturedListFragment owner;
    final ImageView imageView;
    final List list;

    SecondImageClickListener(FeaturedListFragment fragment, ImageView imageview, List list1) {
        super();
        owner = fragment;
        imageView = imageview;
        list = list1;
    }

    @Override
    public final void onClick(View view) {
        // Always reads index 1, so the list needs at least two entries or get throws
        // IndexOutOfBoundsException.
        FeaturedListFragment.openFeatured(owner, imageView, (FeaturedProto.Featured)list.get(1));
    }
}
