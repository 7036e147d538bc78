/*
 * Caches the four views of a review row so that rebinding skips the lookups.
 */
package com.talrivio.android.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ReviewViewHolder {
    LinearLayout container;
    TextView contentView;
    TextView userView;
    TextView timeView;
}
