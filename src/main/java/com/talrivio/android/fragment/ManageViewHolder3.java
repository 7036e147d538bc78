/*
 * Caches the icon and label views of a guide row.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ManageViewHolder3
{

    ImageView icon;
    TextView label;

    ManageViewHolder3()
    {
    }
}
