/*
 * Starts a batch install of the selected entries on a background pool thread and sets
 * installPending, so the fragment rescans on resume. When AUTO_INSTALL is on, a non-cancelable
 * progress dialog is shown first. A click with nothing selected only records the analytics event.
 */
package com.talrivio.android.fragment;

import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.talrivio.android.R;

import java.util.concurrent.Executors;

import me.beldavia.utility.Analytics;

final class BatchInstallClickListener
    implements android.view.View.OnClickListener
{

    BatchInstallClickListener(BackupAppsFragment backupAppsFragment)
    {
        fragment = backupAppsFragment;
    }

    public final void onClick(View view)
    {
        if(fragment.selectedPositions != null && !fragment.selectedPositions.isEmpty())
        {
            // The button is made unclickable and check-all is cleared before the work starts, so
            // the same selection is not submitted again.
            fragment.installButton.setClickable(false);
            fragment.checkAll.setChecked(false);
            if(PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("AUTO_INSTALL", false))
            {
                // The dialog is kept in the fragment and shown again on later clicks; listHandler
                // message 1 hides it.
                if(fragment.installDialog == null)
                {
                    fragment.installDialog = ProgressDialog.show(fragment.getActivity(), "", fragment.getString(R.string.installing));
                    fragment.installDialog.setCancelable(false);
                    fragment.installDialog.setCanceledOnTouchOutside(false);
                } else
                {
                    fragment.installDialog.show();
                }
            }
            Executors.newCachedThreadPool().execute(new BatchInstallRunnable(fragment));
            fragment.installPending = true;
        }
        Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_button", "batch_operation", 1L);
    }

    final BackupAppsFragment fragment;
}
