/*
 * Caches the title view of a section header row.
 */
package com.talrivio.android.fragment;

import android.widget.TextView;

final class TitleViewHolder2
{

    TextView title;

    TitleViewHolder2()
    {
    }
}
