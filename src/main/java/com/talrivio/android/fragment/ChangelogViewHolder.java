/*
 * Caches the text view of the changelog row for reuse.
 */
package com.talrivio.android.fragment;

import android.widget.TextView;

final class ChangelogViewHolder
{
    TextView changelogText;

    ChangelogViewHolder()
    {
    }
}
