/*
 * Carries a download's outcome to the handler: the bitmap, the saved file path, or both.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;

final class DownloadResult {
    public Bitmap bitmap;
    public String path;
    final WallpaperDetailsFragment fragment;

    DownloadResult(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
