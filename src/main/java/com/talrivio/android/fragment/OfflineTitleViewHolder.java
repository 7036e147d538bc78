/*
 * Caches the title view of a section header row.
 */
package com.talrivio.android.fragment;

import android.widget.TextView;

final class OfflineTitleViewHolder
{

    TextView title;

    OfflineTitleViewHolder()
    {
    }
}
