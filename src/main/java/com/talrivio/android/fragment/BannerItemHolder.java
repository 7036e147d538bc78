/*
 * Holds the views of one banner row: root, container, image layers, title, glow and description.
 * It has no behaviour of its own.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BannerItemHolder {
    public View root;
    public RelativeLayout container;
    public ViewGroup imageContainer;
    public ImageView image;
    public ImageView imageForeground;
    public TextView titleView;
    public ImageView imageGlow;
    public TextView descriptionView;
}
