/*
 * Caches the five views of a downloaded-package row, so recycled rows skip findViewById lookups.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadItemViewHolder
{

    ImageView icon;
    ImageView installButton;
    TextView name;
    TextView status;
    TextView version;

    DownloadItemViewHolder()
    {
    }
}
