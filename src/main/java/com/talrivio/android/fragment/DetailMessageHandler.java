/*
 * Applies on the handler's thread the results that the detail screen's background work posts back,
 * choosing the case by arg1: 100 brings the wallpaper list and builds the pager, 101 shows a toast
 * as a download starts or fails, 102 ends a download by reporting the saved path or applying the
 * wallpaper, and 103 passes a prepared image path on to sharing. Each case reads and writes fields
 * of the owning WallpaperDetailsFragment directly. Once the fragment is no longer added, every
 * message is dropped.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;

@SuppressLint("HandlerLeak")
final class DetailMessageHandler extends Handler {
    final WallpaperDetailsFragment fragment;

    DetailMessageHandler(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every case touches views, getActivity or getString, so a message that arrives after the
        // fragment is detached does nothing.
        if (fragment.isAdded()) {
            List list;
            switch (message.arg1) {
                case 100:
                    list = (List) message.obj;
                    // A null or empty list leaves the pager as it is. With items, position must be
                    // below the list size or list.get throws.
                    if (list != null && list.size() != 0) {
                        fragment.wallpapers = list;
                        fragment.pagerAdapter = new WallpaperPagerAdapter(fragment, fragment.getActivity(), fragment.fitCenter);
                        // The adapter is set before setCurrentItem so there are pages to select,
                        // and the listener is attached first so the fragment can receive the
                        // page-change callbacks that the selection may fire.
                        fragment.viewPager.setAdapter(fragment.pagerAdapter);
                        fragment.viewPager.setOnPageChangeListener(fragment);
                        fragment.viewPager.setCurrentItem(fragment.position);
                        fragment.currentItem = (WallpaperItemProto.WallpaperItem) list.get(fragment.position);
                        fragment.detailImage.setVisibility(View.GONE);
                        // Runs only when a list was delivered, so the view is recorded for the
                        // item shown first.
                        fragment.recordView(fragment.currentItem.getId());
                    }
                    break;
                case 101:
                    // No toast is shown in manager mode. The order of the checks decides which one
                    // wins: 404 comes first whatever obj holds, then obj true. For example, save
                    // set with 403 shows start_set, not no_storage. obj must be a Boolean, or
                    // unboxing throws.
                    if (!fragment.manager) {
                        if (message.arg2 == 404) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                        } else if ((Boolean) message.obj) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.start_set), Toast.LENGTH_SHORT).show();
                        } else if (message.arg2 == 402) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.start_download), Toast.LENGTH_SHORT).show();
                        } else if (message.arg2 == 403) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 102:
                    DownloadResult downloadresult = (DownloadResult) message.obj;
                    if (downloadresult != null) {
                        // The sender uses 401 when the wallpaper is only saved and 400 when it is
                        // also applied. In the applied case a path is preferred over the bitmap
                        // when both are present.
                        if (!fragment.manager && message.arg2 == 401) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.save_success, downloadresult.path), Toast.LENGTH_SHORT).show();
                        }
                        if (message.arg2 == 400) {
                            if (downloadresult.path != null) {
                                fragment.setWallpaperFromFile(downloadresult.path);
                            } else if (downloadresult.bitmap != null) {
                                fragment.setWallpaper(downloadresult.bitmap);
                            }
                        }
                    }
                    // Runs even for a null result, so the progress overlay always closes.
                    fragment.onTaskFinished();
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.transLayout.setVisibility(View.GONE);
                    break;
                case 103:
                    String s = (String) message.obj;
                    if (s != null) {
                        // "403" is what PrepareShareTask returns when neither file could be
                        // obtained.
                        if (s.equals(String.valueOf(403))) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_storage), Toast.LENGTH_SHORT).show();
                        } else if (fragment.imageLoader != null) {
                            // currentItem must be non-null here, since its id and share fields are
                            // read.
                            fragment.imageLoader.shareWallpaper(s, fragment.currentItem.getId(), fragment.currentItem.getShareLink(), fragment.currentItem.getShareContent());
                        }
                    }
                    // The loading view is hidden on every outcome, including a null path.
                    fragment.onTaskFinished();
                    fragment.loadingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
