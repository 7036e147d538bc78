/*
 * Batch delete button: it shows a confirmation dialog with the number of selected APKs, and the
 * files are deleted by DeleteConfirmListener only when OK is pressed.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.R;
import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.utility.Analytics;

final class DeleteAllClickListener implements View.OnClickListener {
  final ManageAppsFragment fragment;

  DeleteAllClickListener(ManageAppsFragment manageAppsFragment) {
    this.fragment = manageAppsFragment;
  }

  @Override
  public final void onClick(View view) {
    // With nothing selected, the method returns before the analytics event, so an empty selection
    // is not counted.
    if (this.fragment.checkedApks != null) {
      int size = this.fragment.checkedApks.size();
      if (size == 0) {
        return;
      }
      ThemedAlertDialogBuilder themedAlertDialogBuilder = new ThemedAlertDialogBuilder(this.fragment.getActivity());
      themedAlertDialogBuilder.setTitle(R.string.delete_apks_warning_title);
      // Exactly one APK uses the singular word; any larger count uses the plural, so 3 is shown
      // with Apks.
      if (size == 1) {
        themedAlertDialogBuilder.setMessage(this.fragment.getString(R.string.delete_apks_warning, new Object[]{Integer.valueOf(size), "Apk"}));
      } else if (size > 1) {
        themedAlertDialogBuilder.setMessage(this.fragment.getString(R.string.delete_apks_warning, new Object[]{Integer.valueOf(size), "Apks"}));
      }
      // Cancel has a null listener, so it just closes the dialog and keeps the selection.
      themedAlertDialogBuilder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this)).setNegativeButton(R.string.Cancel, null).show();
    }
    Analytics.trackEvent(this.fragment.getActivity(), "my_apps_apk_manager", "click_button", "batch_delete", 1L);
  }
}
