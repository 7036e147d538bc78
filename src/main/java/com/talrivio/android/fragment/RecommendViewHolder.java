/*
 * Holds the recommendation card's views. RecommendLoadTask and the feedback listeners toggle its
 * masks, content and header during the swap.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.beldavia.layout.PlayCardClusterViewContent;

final class RecommendViewHolder {
	public PlayCardClusterViewContent content;
	public RelativeLayout headerLayout;
	public LinearLayout container;
	public ImageView imageView;
	public View feedbackMask;
	public View loadingMask;
	public View errorMask;
}
