/*
 * Opens the third featured entry of the captured list when its image is tapped, handing the image
 * view along to FeaturedListFragment.openFeaturedItem.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

final class SmallLandThirdClickListener implements OnClickListener
{
    final FeaturedListFragment owner;
    final ImageView imageView;
    final List items;
    
    SmallLandThirdClickListener(FeaturedListFragment featuredlistfragment, ImageView imageview, List list)
    {
        super();
        owner = featuredlistfragment;
        imageView = imageview;
        items = list;
    }

    @Override
    public void onClick(View v)
    {
        // Index 2 is fixed, so the list must hold at least three elements, and that element must
        // be a FeaturedProto.Featured.
        FeaturedListFragment.openFeatured(owner, imageView, (FeaturedProto.Featured) items.get(2));
    }
}
