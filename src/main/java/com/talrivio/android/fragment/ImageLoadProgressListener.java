/*
 * Turns the image loader's byte progress into a percentage on the fragment's progress bar.
 */
package com.talrivio.android.fragment;

final class ImageLoadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final WallpaperDetailsFragment fragment;

    ImageLoadProgressListener(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressUpdate(String imageUri, android.view.View view, int i, int j) {
        // A total of 0 is skipped to avoid dividing by zero. For example, 512 of 2048 bytes gives
        // 25.
        if (j != 0) {
            fragment.progressBar.setProgress((int) (((float) i * 100F) / (float) j));
        }
    }
}
