/*
 * Holds the views of one hub row. HubItemViews stores it as the row's tag when it inflates the row
 * and reads it back when the row is reused.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HubItemHolder {
    public View imageBackground;
    public ImageView image;
    public ImageView imageForeground;

    public LinearLayout groupTitleBar;

    public RelativeLayout praiseLayout;
    public TextView praiseCountView;

    public RelativeLayout shareLayout;
    public TextView shareCountView;
}
