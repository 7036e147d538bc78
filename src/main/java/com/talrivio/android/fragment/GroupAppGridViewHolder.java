/*
 * Holds the child views of one app grid cell, so GroupExtraGridAdapter looks them up only once per
 * recycled view.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GroupAppGridViewHolder
{
  ImageView icon;
  TextView name;
  TextView source;
  View divider;
  RatingBar ratingBar;
  TextView ratingNum;
}
