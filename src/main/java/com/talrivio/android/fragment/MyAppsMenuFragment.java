/*
 * Builds the My Apps menu grid and keeps the update and download badge counts current.
 * onActivityCreated creates the menu items and their actions, orders them by
 * AppUtils.isInjectResource and orientation, pads with blank items, binds the adapter and
 * registers a content observer on the apps-status provider. The counts are computed off the main
 * thread: onResume and every provider change start a StatusCountThread, which calls refreshCounts
 * and then sends a message to handler to redraw the grid. onDestroyView interrupts the latest
 * thread and unregisters the observer.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import me.beldavia.model.MenuItem;
import me.beldavia.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class MyAppsMenuFragment extends BaseFragment {

  // Badge counts shown on the update and download menu items
  private static int updateCount = 0;
  private static int downloadCount = 0;

  /**
   * Kept as fields so refreshCounts can write new counts into them; they are seeded from the
   * static counts, so a recreated fragment shows the last known numbers before a new query
   * finishes.
   */
  MenuItem updateItem;
  MenuItem downloadItem;

  /**
   * The observer's Handler is created on the thread that builds this fragment, and onChange is
   * delivered on that thread.
   */
  private MyAppsStatusObserver statusObserver = new MyAppsStatusObserver(this);

  /**
   * Replaced on every resume and every provider change, so only the most recent thread is
   * reachable for interrupt.
   */
  StatusCountThread statusThread;
  /**
   * Receives the message each StatusCountThread sends after counting and triggers the grid redraw.
   */
  Handler handler = new MyAppsHandler(this);

  private GridView gridView;
  MyAppsMenuAdapter menuAdapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View myAppsFragment = inflater.inflate(R.layout.myapps_fragment_main_menu, null);

    gridView = (GridView) myAppsFragment.findViewById(R.id.myapps_gridview);

    return myAppsFragment;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    final FragmentActivity activity = getActivity();

    final boolean isInjectResource = AppUtils.isInjectResource(getActivity());
    // Used as a flag: 1 in portrait, 0 otherwise.
    int isPortrait = 0;
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      isPortrait = 1;
    }

    updateItem = new MenuItem();
    updateItem.iconResId = R.drawable.myapps_main_update_normal;
    updateItem.title = getString(R.string.Update);
    updateItem.count = updateCount;
    updateItem.action = new MyAppsUpdateListener(this);

    downloadItem = new MenuItem();
    downloadItem.iconResId = R.drawable.myapps_main_download_normal;
    downloadItem.title = getString(R.string.Download);
    downloadItem.count = downloadCount;
    downloadItem.action = new MyAppsDownloadListener(this);

    MenuItem uninstallItem = new MenuItem();
    uninstallItem.iconResId = R.drawable.myapps_main_uninstall_normal;
    uninstallItem.title = getString(R.string.myapps_installed);
    uninstallItem.action = new MyAppsInstalledListener(this);

    MenuItem move2sdItem = new MenuItem();
    move2sdItem.iconResId = R.drawable.myapps_main_move2sd_normal;
    move2sdItem.title = getString(R.string.move2sd);
    move2sdItem.action = new MyAppsMoveToSdListener(this);

    MenuItem apkManagerItem = new MenuItem();
    apkManagerItem.iconResId = R.drawable.myapps_main_apk_normal;
    apkManagerItem.title = getString(R.string.myapps_apk_manager);
    apkManagerItem.action = new MyAppsApkManagerListener(this);

    MenuItem backUpItem = new MenuItem();
    backUpItem.iconResId = R.drawable.myapps_main_backup_normal;
    backUpItem.title = getString(R.string.backup);
    backUpItem.action = new MyAppsBackupListener(this);

    MenuItem syncItem = new MenuItem();
    syncItem.iconResId = R.drawable.myapps_main_sync_normal;
    syncItem.title = getString(R.string.sync);
    syncItem.action = new MyAppsSyncListener(this);

    MenuItem wallPaperItem = new MenuItem();
    wallPaperItem.iconResId = R.drawable.myapps_main_wallpaper_normal;
    wallPaperItem.title = getString(R.string.my_wallpapers);
    wallPaperItem.action = new MyAppsWallpaperListener(this);

    // Blank items have no icon, title, count or action, so they render as empty cells and ignore
    // clicks.
    MenuItem blankItem1 = new MenuItem();

    MenuItem blankItem2 = new MenuItem();

    List<MenuItem> menuItems = new ArrayList<MenuItem>();
    // With isInjectResource there are 8 items, plus 1 blank in portrait (9 cells); otherwise there
    // are 4 items, plus 2 blanks in portrait (6 cells).
    if (isInjectResource) {
      menuItems.add(downloadItem);
      menuItems.add(updateItem);
      menuItems.add(apkManagerItem);

      menuItems.add(uninstallItem);
      menuItems.add(move2sdItem);

      menuItems.add(backUpItem);
      menuItems.add(syncItem);

      menuItems.add(wallPaperItem);

      if (isPortrait != 0) {
        menuItems.add(blankItem1);
      }
    } else {
      menuItems.add(updateItem);
      menuItems.add(backUpItem);
      menuItems.add(syncItem);

      menuItems.add(wallPaperItem);

      if (isPortrait != 0) {
        menuItems.add(blankItem1);
        menuItems.add(blankItem2);
      }
    }
    menuAdapter = new MyAppsMenuAdapter(this, activity, menuItems);
    gridView.setAdapter(menuAdapter);
    gridView.setFocusable(false);

    if (statusObserver != null) {
      // The true flag also reports changes to URIs below the status URI.
      getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
    }
  }

  /**
   * Called from StatusCountThread, not the main thread; it updates the static counts and the two
   * items' counts but does not redraw the grid.
   */
  public final void refreshCounts() {
    Cursor cursor;
    cursor = null;
    try {
      // Only rows with no ignored update version (NULL or 0) are counted.
      cursor = getActivity().getContentResolver().query(AppsStatusProvider.getContentUri(getActivity()), new String[] { "status", "background_update", "bds" }, "update_ignored_versioncode IS NULL OR update_ignored_versioncode=0", null, null);
      // A null or empty cursor leaves the previous counts unchanged.
      if ((cursor == null) || (cursor.getCount() <= 0)) {
      } else {
        int tempUpdateCount = 0;
        int tempDownloadCount = 0;

        while (cursor.moveToNext()) {
          int status = cursor.getInt(0);
          int backgroundUpdate = cursor.getInt(1);
          int bds = cursor.getInt(2);

          // A row counts as an update when status is 500, or when status is in the listed set and
          // bds is 500. For example, status 190 with bds 500 counts, but status 190 with bds 0
          // does not.
          if ((status == 500)
              || (((status == 100) || (status == 800) || (status == 190) || (status == 160) || (status == 220) || (status == 180) || (status == 130) || (status == 140) || (status == 200)) && (bds == 500))) {
            tempUpdateCount++;
          }

          // If it's background update request, do not increase the number
          // displayed on myapps main page
          if (((status == 100) || (status == 800) || (status == 190) || (status == 160) || (status == 220) || (status == 180) || (status == 130) || (status == 140))
              && (backgroundUpdate == 0)) {
            // The download set is the update set without 200 and also needs backgroundUpdate 0.
            // For example, status 200 with bds 500 adds to updates only, and status 190 with
            // backgroundUpdate 1 adds to neither count.
            tempDownloadCount++;
          }
        }

        // Counting into temporaries means an exception partway through the loop skips these
        // assignments and keeps the old counts.
        updateCount = tempUpdateCount;
        downloadCount = tempDownloadCount;

        updateItem.count = updateCount;
        downloadItem.count = downloadCount;
      }
    } catch (Exception e) {
      // Any failure is only logged; the counts keep their earlier values.
      e.printStackTrace();
    } finally {
      // The cursor is closed on every path, including after an exception.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // A new counting thread starts on each resume, so counts are refreshed whenever the screen
    // returns.
    statusThread = new StatusCountThread(this);
    statusThread.start();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (statusThread != null) {
      statusThread.interrupt();
    }

    if (statusObserver != null) {
      // Matches the registration in onActivityCreated, so provider changes stop starting count
      // threads once the view is gone.
      getActivity().getContentResolver().unregisterContentObserver(statusObserver);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    if (statusThread != null) {
      statusThread.interrupt();
    }
  }
}
