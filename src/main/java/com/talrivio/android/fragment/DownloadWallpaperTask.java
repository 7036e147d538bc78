/*
 * Fetches or reuses a wallpaper image in the background and reports back through the fragment's
 * DetailMessageHandler. onPreExecute shows the progress overlay. doInBackground checks free space,
 * posts a 101 start or storage message, loads the image synchronously when no file exists yet,
 * saves it and returns a DownloadResult. onPostExecute then posts 102 with 400 when save is set or
 * 401 otherwise. ImageLoadProgressListener moves the progress bar while the image loads.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.utility.TaskExecutor;

final class DownloadWallpaperTask extends BackgroundTask {
    Context context;
    final WallpaperDetailsFragment fragment;
    /**
     * True means the wallpaper is applied after the download (400) and false means it is only
     * saved (401). It is also sent as obj in the 101 messages.
     */
    private boolean save = false;

    @Override
    protected final Object doInBackground(Object params[]) {
        DownloadResult downloadresult = null;
        WallpaperItemProto.WallpaperItem wallpaperItem = ((WallpaperItemProto.WallpaperItem[]) params)[0];
        // Without enough space the method returns null, so the 102 case only closes the overlay.
        if (fragment.imageLoader.hasSpaceFor(wallpaperItem.getSize())) {
            File file = AppUtils.getWallpaperFile(wallpaperItem.getFileName() + ".jpg");
            Message message = new Message();
            message.arg1 = 101;
            // A null file means there is nowhere to save. The 403 toast is shown, but the download
            // still runs and the result then carries only the bitmap.
            if (file == null) {
                message.arg2 = 403;
            } else {
                message.arg2 = 402;
            }
            DetailMessageHandler handler = fragment.messageHandler;
            if (handler != null) {
                message.obj = Boolean.valueOf(save);
                handler.sendMessage(message);
            }
            Bitmap bitmap;
            // An existing file is reused: bitmap stays null, nothing is downloaded or reported,
            // and the result carries only the path.
            if (file != null && file.exists()) {
                bitmap = null;
            } else {
                // loadImage returns before the image arrives. The latch blocks this background
                // thread until one of the three callbacks counts down once, and the one-element
                // array carries the bitmap out of the anonymous listener.
                final Bitmap[] loaded = new Bitmap[1];
                final CountDownLatch done = new CountDownLatch(1);
                fragment.getImageLoaderInstance().loadImage(wallpaperItem.getImgUrl(), null, fragment.displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap image) {
                        loaded[0] = image;
                        done.countDown();
                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason reason) {
                        done.countDown();
                    }

                    @Override
                    public void onLoadingCancelled(String uri, View view) {
                        done.countDown();
                    }
                }, new ImageLoadProgressListener(fragment));
                try {
                    done.await();
                } catch (InterruptedException e) {
                    return downloadresult;
                }
                bitmap = loaded[0];
                handler = fragment.messageHandler;
                // A failed or cancelled load leaves loaded[0] null, which posts the 404
                // network-error toast and returns null.
                if (bitmap == null) {
                    if (handler != null) {
                        Message message1 = new Message();
                        message1.arg1 = 101;
                        message1.obj = Boolean.valueOf(save);
                        message1.arg2 = 404;
                        handler.sendMessage(message1);
                    }
                    return downloadresult;
                }
                String id = wallpaperItem.getId();
                // The count request runs on TaskExecutor, so it does not hold up the result.
                TaskExecutor.execute(new ReportDownloadRunnable(this, id));
            }
            downloadresult = new DownloadResult(fragment);
            downloadresult.bitmap = bitmap;
            // Only a freshly downloaded bitmap is written. A reused file already holds the image.
            if (bitmap != null && file != null) {
                AppUtils.saveBitmap(bitmap, file);
            }
            if (file != null) {
                downloadresult.path = file.getPath();
            }
        }
        return downloadresult;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        DownloadResult downloadresult = (DownloadResult) obj;
        // The handler can be null, so the 102 message is posted only when it exists and the
        // fragment is still added.
        if (fragment.isAdded() && fragment.messageHandler != null) {
            Message message = new Message();
            message.arg1 = 102;
            if (save) {
                message.arg2 = 400;
            } else {
                message.arg2 = 401;
            }
            message.obj = downloadresult;
            fragment.messageHandler.sendMessage(message);
        }
    }

    public DownloadWallpaperTask(WallpaperDetailsFragment fragment, boolean flag) {
        this.fragment = fragment;
        save = flag;
        // The application context is kept for ReportDownloadRunnable, which may run after the
        // fragment is gone. getActivity must be non-null when the task is built.
        context = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected final void onPreExecute() {
        fragment.transLayout.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(0);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
