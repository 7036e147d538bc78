/*
 * Starts an ApkUrlDownloadTask for the data URI of every intent this activity receives, first in
 * onCreate and again for each later intent passed to onNewIntent; the screen has no title bar and
 * no opening animation.
 */
package com.talrivio.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

public class ApkUrlDownloadActivity extends Activity {
    private ApkUrlDownloadTask task;
    private Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView adds content, or the window
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apkurldownload);
        overridePendingTransition(0, 0);
        downloadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        downloadFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * A null intent or a null data URI does nothing. Each call builds a new task and overwrites
     * the field, so only the latest task is kept.
     */
    private void downloadFromIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                task = new ApkUrlDownloadTask(this);
                task.execute(new Uri[] {uri});
            }
        }
    }
}
