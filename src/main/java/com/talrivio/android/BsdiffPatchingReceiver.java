/*
 * Receives the result of a patch-based update, read from the "pkg", "old_version_code",
 * "new_version_code" and "success" extras, and passes it to a SmartUpdateRunnable.
 */
package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BsdiffPatchingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String packageName = intent.getStringExtra("pkg");
            // A missing version code reads as 0 and a missing success flag as false, so the
            // runnable still gets a full set of values.
            int oldVersionCode = intent.getIntExtra("old_version_code", 0);
            int newVersionCode = intent.getIntExtra("new_version_code", 0);
            boolean success = intent.getBooleanExtra("success", false);
            // A new cached pool is created for each broadcast, so the runnable runs on a pool
            // thread, not in onReceive.
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new SmartUpdateRunnable(this, context, packageName, oldVersionCode, newVersionCode, success));
        }
    }
}
