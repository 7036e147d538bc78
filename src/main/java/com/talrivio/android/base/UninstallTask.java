package com.talrivio.android.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talrivio.android.R;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

/**
 * Uninstalls a package on its own thread, silently if possible. On failure it falls back to the
 * owner's startUninstall.
 */
final class UninstallTask extends Thread {
    final AppActionHelper owner;

    final String packageName;

    UninstallTask(AppActionHelper owner, String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        AppDownloadHelper.setAppStatus(owner.activity, packageName, 400);
        PackageInfo package_info;
        try {
            package_info = owner.activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            package_info = null;
            e.printStackTrace();
        }
        boolean isCleared;
        // Only packages carrying FLAG_SYSTEM take the system-app path. Unknown packages are
        // treated as regular apps.
        if (null != package_info && (package_info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            isCleared = AppUtils.uninstallSystemApp(owner.activity, packageName);
        } else {
            isCleared = AppUtils.uninstallSilently(packageName);
        }
        if (!isCleared) {
            AppDownloadHelper.setAppStatus(owner.activity, packageName, 600);
            owner.startUninstall(packageName);
        } else {
            AppDownloadHelper.completeUpdate(owner.activity, packageName);
            owner.stats.sendEmptyMessage(R.string.uninstall_success);
        }
    }
}
