/*
 * Opens the second featured entry, at index 1 of the list, through
 * FeaturedListFragment.openFeatured with the stored owner and image view.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.beldavia.protobuf.FeaturedProto;

final class SecondFeaturedClickListener implements View.OnClickListener {
	final ImageView imageView;
	final List featured;
	final FeaturedListFragment owner;
	SecondFeaturedClickListener(FeaturedListFragment owner, ImageView view, List featured) {
		this.owner = owner;
		imageView = view;
		this.featured = featured;
	}
	@Override
	public final void onClick(View view) {
		// Throws if the list holds fewer than two entries or element 1 is not a Featured.
		FeaturedListFragment.openFeatured(owner, imageView, (FeaturedProto.Featured) featured.get(1));
	}
	
}
