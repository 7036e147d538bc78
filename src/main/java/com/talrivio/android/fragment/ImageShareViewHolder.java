package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one shared-image cell, kept in the cell's tag. */
final class ImageShareViewHolder {
    ImageView image;
    TextView likeTimes;
    ImageView shareIcon;
    RelativeLayout layout;
}
