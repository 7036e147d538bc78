/*
 * Carries out the batch delete after confirmation. Each selected APK is deleted from disk, and
 * only on success is it removed from the adapter's list and its download record updated through
 * markApkDeleted. The selection is then cleared, and the buttons, list and space total are
 * refreshed.
 */
package com.talrivio.android.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrivio.android.R;
import me.beldavia.model.ApkFileInfo;

import java.io.File;
import java.util.Iterator;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final DeleteAllClickListener listener;

  DeleteConfirmListener(DeleteAllClickListener deleteAllClickListener) {
    this.listener = deleteAllClickListener;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Holds the checkedApks lock, as the batch install does, for the whole delete and refresh.
    synchronized (this.listener.fragment.checkedApks) {
      Iterator it = this.listener.fragment.checkedApks.iterator();
      while (it.hasNext()) {
        ApkFileInfo apkFileInfo = (ApkFileInfo) it.next();
        if (!(apkFileInfo == null || apkFileInfo.packageName == null || apkFileInfo.packageName.length() <= 0)) {
          // When a delete fails, the file stays listed, but the selection is still cleared below.
          if (new File(apkFileInfo.path).delete()) {
            this.listener.fragment.adapter.apps.remove(apkFileInfo);
            ManageAppsFragment.markApkDeleted(this.listener.fragment, apkFileInfo.path);
          }
        }
      }
      this.listener.fragment.checkedApks.clear();
      this.listener.fragment.refreshButtons();
      this.listener.fragment.adapter.notifyDataSetChanged();
      ManageAppsFragment.updateSpaceUsage(this.listener.fragment);
      Toast.makeText(this.listener.fragment.getActivity(), this.listener.fragment.getString(R.string.delete_apks_success), Toast.LENGTH_SHORT).show();
    }
  }
}
