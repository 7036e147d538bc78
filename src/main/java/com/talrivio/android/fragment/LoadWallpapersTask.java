/*
 * Builds, in the background, the list of wallpapers the detail pager pages through and posts it to
 * DetailMessageHandler as message 100. Outside manager mode it joins cached list pages 1 to page,
 * keyed by tab alone on the home screen or by tab and category otherwise. In manager mode it turns
 * saved files into items. The result is never null but can be empty, in which case the handler
 * leaves the pager alone.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.client.WallpaperListRequest;
import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperListProto;
import me.beldavia.utility.BackgroundTask;

@SuppressWarnings({"unchecked"})
final class LoadWallpapersTask extends BackgroundTask {
    final WallpaperDetailsFragment fragment;

    LoadWallpapersTask(WallpaperDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        Bundle[] bundles = (Bundle[]) (Bundle[]) params;
        List list = new ArrayList();
        WallpaperListProto.WallpaperList wallpaperlist;
        // A missing key reads as 0. With page 0 neither loop runs and the list is empty.
        int i = bundles[0].getInt("page");
        int j = bundles[0].getInt("tab");
        int k = bundles[0].getInt("categoryId");
        if (!fragment.manager) {
            int l;
            if (bundles[0].getBoolean("isHome")) {
                WallpaperListRequest api = WallpaperListRequest.getInstance(fragment.getActivity());
                // With page 3, pages 1, 2 and 3 are appended in order. A page missing from the
                // cache is skipped, so the items after it move up.
                for (l = 1; l <= i; l++) {
                    wallpaperlist = (WallpaperListProto.WallpaperList) api.getCachedPage(String.valueOf(l), String.valueOf(j));
                    if (wallpaperlist != null) {
                        list.addAll(wallpaperlist.getWallpagerList());
                    }
                }

            } else {
                WallpaperListRequest api1 = WallpaperListRequest.getInstance(fragment.getActivity());
                for (l = 1; l <= i; l++) {
                    // Same joining as on the home screen, with the category id as a third key.
                    wallpaperlist = (WallpaperListProto.WallpaperList) api1.getCachedPage(String.valueOf(l), String.valueOf(j), String.valueOf(k));
                    if (wallpaperlist != null) {
                        list.addAll(wallpaperlist.getWallpagerList());
                    }
                }
            }
        } else {
            // Local wallpapers are wrapped into items that point at their files
            ArrayList arraylist = fragment.listSavedWallpapers();
            if (arraylist != null && arraylist.size() > 0) {
                wallpaperlist = new WallpaperListProto.WallpaperList();
                int i1 = 0;
                while (i1 < arraylist.size()) {
                    String s = "file://" + ((FileEntry) arraylist.get(i1)).path;
                    WallpaperItemProto.WallpaperItem wallpaperItem = new WallpaperItemProto.WallpaperItem();
                    wallpaperItem.setDetailImg(s);
                    wallpaperItem.setImgUrl(s);
                    String s1 = ((FileEntry) arraylist.get(i1)).name;
                    // Strips the extension. A name with no dot makes lastIndexOf return -1, and
                    // then substring throws.
                    wallpaperItem.setFileName(s1.substring(0, s1.lastIndexOf(".")));
                    wallpaperlist.addWallpager(wallpaperItem);
                    i1++;
                }
                list.addAll(wallpaperlist.getWallpagerList());
            }
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        // The list is dropped if the fragment is detached or has no handler.
        if (fragment.isAdded() && fragment.messageHandler != null) {
            Message message = new Message();
            message.arg1 = 100;
            message.obj = list;
            fragment.messageHandler.sendMessage(message);
        }
    }
}
