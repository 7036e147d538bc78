package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the child views of one side-menu row for reuse.
 */
final class MenuItemHolder {
    ImageView icon;
    LinearLayout container;
    ImageView arrow;
    TextView title;
    TextView subtitle;
    RelativeLayout root;
}
