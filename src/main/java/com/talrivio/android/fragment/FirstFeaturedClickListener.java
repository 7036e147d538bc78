/*
 * When the bound view is tapped, opens the first entry of a featured list through
 * FeaturedListFragment.openFeatured, passing along the image view given at construction.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

final class FirstFeaturedClickListener implements View.OnClickListener
{
  FirstFeaturedClickListener(FeaturedListFragment fragment, ImageView imageView, List<FeaturedProto.Featured> items)
  {
    this.owner = fragment;
    this.imageView = imageView;
    this.items = items;
  }
  
  final ImageView imageView;
  
  final FeaturedListFragment owner;
  
  final List<FeaturedProto.Featured> items;
  
  @Override
  public final void onClick(View view)
  {
    // The list is read only at click time, so it must hold at least one entry then or get(0)
    // throws.
    FeaturedListFragment.openFeatured(this.owner, this.imageView, (FeaturedProto.Featured)this.items.get(0));
  }
}
