package com.talrivio.android.base;

import com.talrivio.android.R;

import java.util.HashMap;
import java.util.Map;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

/**
 * Tries a silent install first. If that fails, it resets the app status and hands the APK to the
 * owner's regular install flow.
 */
final class InstallTask extends Thread {

    final AppActionHelper owner;

    final String packageName;

    final String apkPath;

    InstallTask(AppActionHelper owner, final String packageName, final String apkPath) {
        super();
        this.owner = owner;
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        AppDownloadHelper.setAppStatus(this.owner.activity, this.packageName, 300);

        boolean isCleared = AppUtils.installSilently(this.apkPath);
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("flag", "0");
        kv.put("pkg", packageName);
        // flag stays "0" for a silent install and becomes "1" on the fallback, so the logged event
        // tells the two paths apart.
        if (!isCleared) {
            AppDownloadHelper.setAppStatus(this.owner.activity, this.packageName, 200);
            this.owner.installApk(this.apkPath);
            kv.put("flag", "1");
        } else {
            this.owner.stats.sendEmptyMessage(R.string.install_success);
        }

        tracking.event.log.EventLogClient.getInstance(this.owner.activity).getLogger().log("app_install", kv);

    }
}
