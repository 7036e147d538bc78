/*
 * Totals the sizes of the pending, non-ignored rows and opens the confirm dialog, whose answer
 * UpdateAllCallback handles.
 */
package com.talrivio.android.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

/**
 * Event handler for the update-all button click.
 */
final class UpdateListUpdateAllClickListener implements View.OnClickListener {
  final UpdateFragment owner;

  UpdateListUpdateAllClickListener(UpdateFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onClick(View v) {
    // Without an adapter the dialog still opens, with size 0.
    long size = 0;
    if (owner.adapter == null) {
      size = 0;
    } else {
      ContentResolver resolver = owner.getActivity().getContentResolver();
      Uri uri = AppsStatusProvider.getContentUri(owner.getActivity());
      Cursor checked;
      // Holds a sum, not a count: column 21 is added for each row with status 500 and column 22
      // equal to 0, the same total refreshBatchButton shows.
      long checkedCount = 0;
      checked = resolver.query(uri, AppDownloadHelper.PROJECTION, "status='500' " +
          "AND " +
          "(" +
          "update_ignored_versioncode = '0' OR " +
          "update_ignored_versioncode IS NULL " +
          ")", null, "apptype DESC, percent_update DESC");
      if (checked != null) {
        checked.moveToFirst();
        while (!checked.isAfterLast()) {
          int status = checked.getInt(7);
          int ignored = checked.getInt(22);
          if (status == 500 && ignored == 0) {
            checkedCount += checked.getInt(21);
          }
          // Rows with column 26 equal to 1 are passed to handlePackageDownloads right here, before
          // the dialog opens and whatever its answer.
          int flag = checked.getInt(26);
          if (flag == 1) {
            String packageId = checked.getString(6);
            AppDownloadHelper.handlePackageDownloads(owner.getActivity(), packageId);
          }
          checked.moveToNext();
        }
        checked.close();
      }
      size = checkedCount;
    }
    AppUtils.showConfirmDialog(owner.getActivity(), size,
        new UpdateAllCallback(this));
  }
}
