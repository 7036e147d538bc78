/*
 * Holds child views for both row layouts. App cards fill the name, size, icon, check box and item
 * layout; headers fill the title and more label; both use summary.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import me.beldavia.customview.CheckableImageView;
import me.beldavia.layout.CheckableRelativeLayout;

final class OneKeyInstallViewHolder {

    TextView nameView;
    TextView sizeView;
    TextView summary;

    ImageView iconView;
    CheckableImageView selectedBox;

    CheckableRelativeLayout itemLayout;

    TextView title;
    TextView moreLabel;
}
