/*
 * Lists APK files found on storage and lets the user select, install or delete them in batches.
 * After the list is set up, a StorageScanThread starts, and scanDirectory posts each APK with a
 * package name to the handler as message 0. On a later resume, if that scan has ended, a
 * PendingAppsThread runs instead. checkedApks holds the selection and drives the batch checkbox
 * and the button labels, while installingApks collects the files handed to installation. In
 * onDestroyView the threads are interrupted and handler messages 0 to 2 are removed.
 */
package com.talrivio.android.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ManageAppsFragment extends BaseListFragment {
    private LinearLayout adContainer;
    /**
     * Checked only when every listed APK is selected; refreshButtons keeps it in sync.
     */
    CheckBox batchCheck;
    /**
     * Current selection; the batch install and delete listeners lock on this list while they walk
     * it.
     */
    List<ApkFileInfo> checkedApks = new ArrayList();
    private Button deleteAllButton;
    private Button installAllButton;
    /**
     * APKs that the batch install button has passed to installFile.
     */
    List<ApkFileInfo> installingApks = new ArrayList();
    ManageListAdapter adapter;
    ProgressBar loadingBar;
    /**
     * Used as a skip set of folder names; only the keys matter, and every value is an empty
     * string.
     */
    HashMap<String, String> systemFolders = new HashMap<>();
    TextView spaceUsage;
    private TextView availableSpace;
    int type = 0;
    Handler handler = new ManageMessageHandler(this);
    private StorageScanThread scanThread;
    private PendingAppsThread refreshThread;

    // Installs silently in the background when auto install is on, otherwise opens the system installer.
    static void installFile(ManageAppsFragment fragment, File file) {
        // The preference is read on every call, so changing it takes effect from the next file of
        // a batch.
        if (PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getBoolean("AUTO_INSTALL", false)) {
            new FileScanThread(fragment, file).start();
        } else {
            AppUtils.installApk(fragment.getActivity(), file);
        }
    }

    // Resets the finished download record of a deleted APK.
    static void markApkDeleted(ManageAppsFragment fragment, String path) {
        // Only rows matching this path with status 200 are involved, and the same selection is
        // reused for the update below.
        String selection = "path=? AND status=200";
        String[] selectionArgs = new String[]{path};
        Cursor query = fragment.getActivity().getContentResolver()
                .query(AppsStatusProvider.getContentUri(fragment.getActivity()),
                new String[]{"path", "bds", "package", "background_update"}, selection, selectionArgs, null);
        if (query != null) {
            if (query.getCount() > 0) {
                query.moveToFirst();
                // Columns follow the projection: 1 is bds, 2 is package, 3 is background_update.
                String string = query.getString(2);
                ContentValues contentValues = new ContentValues();
                // Either way appdownloadingid becomes -1. A bds of 500 sets status 500 in both the
                // row and statusMap; any other bds sets status 700 and removes the package from
                // statusMap.
                if (query.getInt(1) == 500) {
                    contentValues.put("appdownloadingid", Integer.valueOf(-1));
                    contentValues.put("status", Integer.valueOf(500));
                    if (string != null) {
                        AppsStatusProvider.statusMap.put(string, Integer.valueOf(500));
                    }
                } else {
                    contentValues.put("appdownloadingid", Integer.valueOf(-1));
                    contentValues.put("status", Integer.valueOf(700));
                    if (string != null) {
                        AppsStatusProvider.statusMap.remove(string);
                    }
                }
                // background_update is reset to 0 only when it was 1.
                if (query.getInt(3) == 1) {
                    contentValues.put("background_update", Integer.valueOf(0));
                }
                // The update applies to every row that matches the selection, although only the
                // first row was read.
                fragment.getActivity().getContentResolver().update(AppsStatusProvider.getContentUri(fragment.getActivity()), contentValues, selection, selectionArgs);
            }
            // A null cursor means nothing is updated or closed.
            query.close();
        }
    }

    static void loadIcon(ManageAppsFragment fragment, String url, ImageView view, int width, int height) {
        // Nothing is loaded once the fragment is detached.
        if (fragment.isAdded()) {
            fragment.getImageLoader().displayImage(url, view, width, height);
        }
    }

    /**
     * Sums the sizes of every app in the adapter, not only the checked ones; an empty list shows
     * the formatted size of 0.
     */
    static void updateSpaceUsage(ManageAppsFragment fragment) {
        long total = 0L;
        for (ApkFileInfo apkFileInfo : fragment.adapter.apps) {
            total = apkFileInfo.size + total;
        }
        fragment.spaceUsage.setText(fragment.getString(R.string.apks_space_usage, AppUtils.formatSize(total)));
    }

    // Top-level folders that are skipped while scanning for APK files.
    static void initSystemFolders(ManageAppsFragment fragment) {
        // Matching is exact and case-sensitive, and scanDirectory checks it for subdirectories at
        // every depth, not only at the top level.
        fragment.systemFolders.put("Android", "");
        fragment.systemFolders.put("DCIM", "");
        fragment.systemFolders.put("Movies", "");
        fragment.systemFolders.put("Music", "");
        fragment.systemFolders.put("Pictures", "");
        fragment.systemFolders.put("Ringtones", "");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(getActivity());
        // A missing TYPE reads as 0. Values other than 0 and 1 record no page view.
        this.type = getArguments().getInt("TYPE");
        if (this.type == 0) {
            Analytics.trackPage(getActivity(), "myapps_apk_manager_not_installed");
        } else if (this.type == 1) {
            Analytics.trackPage(getActivity(), "myapps_apk_manager_installed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.myapps_fragment_apk_manager, viewGroup, false);
        ((TextView) inflate.findViewById(android.R.id.empty)).setText(R.string.no_apk_found);
        this.spaceUsage = (TextView) inflate.findViewById(R.id.apks_space_usage);
        this.availableSpace = (TextView) inflate.findViewById(R.id.available_space);
        this.loadingBar = (ProgressBar) inflate.findViewById(R.id.loading_apks);
        this.availableSpace.setText(getString(R.string.available_space, AppUtils.getAvailableSpaceText()));
        this.installAllButton = (Button) inflate.findViewById(R.id.install_all);
        // The three controls get listeners that hold this fragment; refreshButtons later sets
        // their labels and backgrounds.
        this.installAllButton.setOnClickListener(new InstallAllClickListener(this));
        this.deleteAllButton = (Button) inflate.findViewById(R.id.delete_all);
        this.deleteAllButton.setOnClickListener(new DeleteAllClickListener(this));
        this.batchCheck = (CheckBox) inflate.findViewById(R.id.batch_check);
        this.batchCheck = (CheckBox) inflate.findViewById(R.id.batch_check);
        this.batchCheck.setOnClickListener(new BatchCheckClickListener(this));
        this.adContainer = (LinearLayout) inflate.findViewById(R.id.adView);
        // The ad view added here is removed again in onDestroyView.
        AdViewLayout adViewLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        this.adContainer.addView(adViewLayout);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.adapter = new ManageListAdapter(this, getActivity());
        ListView listView = getListView();
        // A zero-height, unclickable header view is added before setAdapter, because older Android
        // releases require addHeaderView to come first. It also shifts list positions by one.
        View view = new View(getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        view.setClickable(false);
        view.setOnClickListener(null);
        view.setBackgroundColor(getResources().getColor(R.color.background_default));
        listView.addHeaderView(view);
        listView.setAdapter(this.adapter);
        // The storage scan starts only after the adapter has been set on the list.
        this.scanThread = new StorageScanThread(this);
        this.scanThread.start();
        refreshButtons();
    }

    /**
     * Does nothing until the view, the adapter and the buttons exist.
     */
    final void refreshButtons() {
        if (isAdded() && this.adapter != null && this.installAllButton != null) {
            int size = this.checkedApks.size();
            int count = this.adapter.getCount();
            // Example: 3 checked of 3 listed ticks the batch box; 0 of 0, or 2 of 3, leaves it
            // unchecked.
            if (size == 0 || size != count) {
                this.batchCheck.setChecked(false);
            } else {
                this.batchCheck.setChecked(true);
            }
            // With nothing checked, both buttons show plain labels on gray. Otherwise the labels
            // carry the count, for example Install(2), and turn blue.
            if (size == 0) {
                this.installAllButton.setText(R.string.Install);
                this.deleteAllButton.setText(R.string.delete_apks);
                this.installAllButton.setBackgroundResource(R.drawable.detail_btn_gray);
                this.deleteAllButton.setBackgroundResource(R.drawable.detail_btn_gray);
                return;
            }
            this.installAllButton.setText(getString(R.string.Install) + "(" + size + ")");
            this.deleteAllButton.setText(getString(R.string.delete_apks) + "(" + size + ")");
            this.installAllButton.setBackgroundResource(R.drawable.detail_btn_blue);
            this.deleteAllButton.setBackgroundResource(R.drawable.detail_btn_blue);
        }
    }

    /**
     * Paging and refresh do nothing here; items come from the scan started in onActivityCreated.
     */
    @Override
    protected final void onRetry(int i) {
    }

    @Override
    protected final void refresh() {
    }

    /**
     * Recursive depth-first walk: subdirectories named in systemFolders are skipped, and files
     * ending in .apk are parsed and posted one at a time.
     */
    public final void scanDirectory(File file) {
        // A missing directory, an unreadable one (listFiles returns null) or an empty one ends
        // this branch.
        if (file != null && file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                // Each directory's entries are sorted with DownloadFirstComparator, which sets the
                // order in which its APKs are posted and its subfolders visited.
                Arrays.sort(listFiles, new DownloadFirstComparator(this));
                for (File child : listFiles) {
                    if (child != null) {
                        if (child.isDirectory()) {
                            String name = child.getName();
                            if (!this.systemFolders.containsKey(name)) {
                                scanDirectory(child);
                            }
                        } else if (child.getName().toLowerCase(Locale.getDefault()).endsWith(".apk")) {
                            ApkFileInfo apkFileInfo = new ApkFileInfo(getActivity(), child);
                            // APKs with a null or empty packageName are never posted.
                            if (apkFileInfo.packageName != null && apkFileInfo.packageName.length() > 0) {
                                // Each APK gets its own message 0 with the ApkFileInfo as obj.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = apkFileInfo;
                                this.handler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the storage scan is still alive, no PendingAppsThread starts; it runs only when no
        // scan exists or the scan has ended.
        if (this.scanThread == null || !this.scanThread.isAlive()) {
            this.refreshThread = new PendingAppsThread(this);
            this.refreshThread.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        // interrupt only asks a thread to stop, and each thread must check for it, so queued
        // messages are also removed below.
        if (this.scanThread != null) {
            this.scanThread.interrupt();
        }
        if (this.refreshThread != null) {
            this.refreshThread.interrupt();
        }
        if (this.handler != null) {
            // Drops queued messages 0, 1 and 2 so that work posted before the view was destroyed
            // is not handled afterwards.
            this.handler.removeMessages(0);
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
        }
    }
}
