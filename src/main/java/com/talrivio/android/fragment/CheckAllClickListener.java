/*
 * Reads the check-all box's new state after the click: checked selects every selectable entry,
 * unchecked clears the selection, and then the buttons are recomputed and an analytics event is
 * recorded.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class CheckAllClickListener
    implements android.view.View.OnClickListener
{

    CheckAllClickListener(BackupAppsFragment backupAppsFragment)
    {
        fragment = backupAppsFragment;
    }

    public final void onClick(View view)
    {
        if(fragment.checkAll.isChecked())
            fragment.adapter.selectAllSelectable();
        else
            fragment.adapter.clearSelection();
        fragment.updateButtons();
        Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_button", "check_all", 1L);
    }

    final BackupAppsFragment fragment;
}
