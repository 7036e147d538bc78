/*
 * Click handler for one backup row or its checkbox that toggles the captured position in the
 * selection, then refreshes the fragment's buttons.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ItemCheckClickListener
    implements android.view.View.OnClickListener
{

    ItemCheckClickListener(BackupListAdapter backupListAdapter, int i)
    {
        adapter = backupListAdapter;
        position = i;
    }

    public final void onClick(View view)
    {
        adapter.toggleSelection(position);
        adapter.fragment.updateButtons();
    }

    final BackupListAdapter adapter;
    final int position;
}
