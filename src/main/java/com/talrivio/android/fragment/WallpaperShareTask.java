/*
 * Downloads a thumbnail image in the background and passes its path to the fragment's action
 * helper to share it with its link and text. After a share it raises a counter and shows it in a TextView.
 * onPreExecute shows the fragment's loading view. doInBackground returns either a file path or one
 * of the code strings "403" or "404". onPostExecute turns those codes into toasts, shares in every
 * other case, and hides the loading view, but does none of this once the fragment is no longer
 * added.
 */
package com.talrivio.android.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivio.android.R;

import java.io.File;
import java.io.IOException;

import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;

final class WallpaperShareTask extends BackgroundTask {

    private String appName;
    /**
     * Share counter that starts from the constructor argument and goes up by one for each share
     * that reaches the action helper, before it is written to countView.
     */
    private int count = 0;
    final HomeFragment fragment;

    private String packageName;
    private TextView countView;
    
    public WallpaperShareTask(HomeFragment fragment, String packageName, String appName, TextView countView, int count) {
        super();
        this.fragment = fragment;
        this.packageName = packageName;
        this.appName = appName;
        this.countView = countView;
        // The int is turned into its string form and parsed back. String.valueOf of an int is
        // never empty and always parses, so count ends up equal to the argument.
        String s = String.valueOf(count);
        if (!TextUtils.isEmpty(s)) {
            try {
                this.count = Integer.parseInt(s);
                return;
            }
            catch (Exception exception) {
                this.count = 0;
            }
        }
    }
    
    // Returns the thumbnail path, "403" when no storage is available or "404" when the download failed.
    private String downloadThumbnail(String[] urls) {
        String result;
        try {
            File file = AppUtils.getWallpaperFile("thumbnail.png");
            if (file == null) {
                result = String.valueOf(403);
            } else if (urls[0] != null && urls[0].length() != 0 && fragment.saveBitmap(file, urls[0])) {
                result = file.getPath();
            } else {
                result = String.valueOf(404);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(404);
        }
        return result;
    }
    
    @Override
    protected final Object doInBackground(Object parameters[]) {
        // The task must be started with a String[] as its parameter array, or this cast fails;
        // only the first element is read.
        return downloadThumbnail((String[]) parameters);
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        String path = (String) obj;
        if (fragment.isAdded()) {
            if (path != null) {
                if (path.equals(String.valueOf(403)))
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
                else
                if (path.equals(String.valueOf(404)))
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                else
                if (fragment.actionHelper != null)
                {
                    fragment.actionHelper.shareBeldaVia(path, packageName, appName);
                    count++;
                    countView.setText(String.valueOf(count));
                }
            }
            fragment.isSharing = false;
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
