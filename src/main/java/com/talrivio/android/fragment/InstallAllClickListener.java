/*
 * Batch install button: every checked APK with a package name is added to installingApks and
 * passed to installFile. One analytics event is then sent, whatever the count.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.Analytics;

import java.io.File;
import java.util.Iterator;

final class InstallAllClickListener implements View.OnClickListener {
  final ManageAppsFragment fragment;

  InstallAllClickListener(ManageAppsFragment manageAppsFragment) {
    this.fragment = manageAppsFragment;
  }

  @Override
  public final void onClick(View view) {
    // Holds the checkedApks lock while walking the selection. The selection itself is not cleared,
    // so the same APKs stay checked after installation starts.
    synchronized (this.fragment.checkedApks) {
      Iterator it = this.fragment.checkedApks.iterator();
      while (it.hasNext()) {
        ApkFileInfo apkFileInfo = (ApkFileInfo) it.next();
        if (!(apkFileInfo == null || apkFileInfo.packageName == null || apkFileInfo.packageName.length() <= 0)) {
          this.fragment.installingApks.add(apkFileInfo);
          ManageAppsFragment.installFile(this.fragment, new File(apkFileInfo.path));
        }
      }
    }
    Analytics.trackEvent(this.fragment.getActivity(), "my_apps_apk_manager", "click_button", "batch_install", 1L);
  }
}
