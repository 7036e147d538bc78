/*
 * Finds a local image file to share, in the background, and posts its path, "403" or null to
 * DetailMessageHandler as message 103. The handler then shares the file or shows a toast.
 * onPreExecute shows loadingLayout and the handler hides it again.
 */
package com.talrivio.android.fragment;

import android.os.Message;
import android.view.View;

import java.io.File;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;

final class PrepareShareTask extends BackgroundTask {
    final WallpaperDetailsFragment fragment;

    PrepareShareTask(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return resolveImagePath((WallpaperItemProto.WallpaperItem[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        if (fragment.isAdded() && fragment.messageHandler != null) {
            Message message = new Message();
            message.arg1 = 103;
            message.obj = s;
            fragment.messageHandler.sendMessage(message);
        }
    }

    @Override
    protected final void onPreExecute() {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }

    private String resolveImagePath(WallpaperItemProto.WallpaperItem... items) {
            // If the space check fails, the result is null, not "403".
            if (fragment.imageLoader.hasSpaceFor(items[0].getSize())) {
                File file = AppUtils.getWallpaperFile(items[0].getFileName() + ".jpg");
                File file1 = AppUtils.getWallpaperFile("thumbnail.png");
                // "403" is returned only when neither file location is available.
                if (file1 == null && file == null) {
                    return String.valueOf(403);
                }
                // An already saved wallpaper file is shared as it is, without a download.
                if (file.exists()) {
                    String s = file.getPath();
                    return s;
                }
                boolean flag;
                // The detail image is used when it is non-empty, otherwise imgUrl. Either one is
                // saved into the same thumbnail.png file.
                if (items[0].getDetailImg() != null && items[0].getDetailImg().length() != 0) {
                    flag = fragment.saveImage(file1, items[0].getDetailImg());
                } else {
                    flag = fragment.saveImage(file1, items[0].getImgUrl());
                }
                // A failed save falls through to null, so nothing is shared, but the handler still
                // hides the loading view.
                if (flag) {
                    return file1.getPath();
                }
            }
        return null;
    }
}
