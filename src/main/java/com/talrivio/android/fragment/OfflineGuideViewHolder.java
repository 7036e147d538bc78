/*
 * Caches the icon and label views of a guide row.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class OfflineGuideViewHolder
{

    ImageView icon;
    TextView label;

    OfflineGuideViewHolder()
    {
    }
}
