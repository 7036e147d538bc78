/*
 * Lists the user's downloads from the apps-status content provider and lets each row be installed,
 * cancelled, paused, deleted or opened, logging an analytics event for each action.
 * onActivityCreated queries the provider and wraps the cursor in DownloadAdapter. The first time
 * downloads exist on a qualifying channel, it also starts a chain of background work:
 * CategoryFetchThread loads the first app's category, ThreadStartHandler then starts a
 * RecommendThread, and RecommendHandler adds a footer of recommended apps. Row actions either run
 * directly or go through ReconfirmDialog subclasses that call back into deleteDownload and
 * cancelDownloadApp.
 */
package com.talrivio.android.fragment;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.io.File;
import java.util.List;

import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.net.api.AppListApi;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.ChannelHelper;
import me.beldavia.utility.ReconfirmDialog;

public final class DownloadFragment extends BaseListFragment {
    private DownloadAdapter downloadAdapter;
    /**
     * Pixel size of app_list_icon_size, read in onCreate.
     */
    int iconSize;
    ListView listView;
    ScrollView emptyScrollView;
    private CategoryFetchThread detailsThread;
    RecommendThread recommendThread;
    /**
     * Receives CategoryFetchThread's message and starts the recommendation thread.
     */
    Handler threadHandler = new ThreadStartHandler(this);
    Button viewMoreButton;
    private LinearLayout adViewContainer;
    /**
     * App id taken from column 6 of the first cursor row and read by CategoryFetchThread.
     */
    String appId;
    /**
     * Written by CategoryFetchThread on its own thread before it posts to threadHandler.
     */
    String categoryId;
    /**
     * Its handleMessage adds a footer of recommended apps to listView.
     */
    Handler recommendHandler = new RecommendHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPage(getActivity(), "myapps_downloading");
        Resources resources = getResources();
        iconSize = resources.getDimensionPixelSize(R.dimen.app_list_icon_size);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.myapps_fragment_download, container, false);
        rootView.findViewById(R.id.batch_layout).setVisibility(View.GONE);
        adViewContainer = (LinearLayout) rootView.findViewById(R.id.adView);
        // The ad view added here is removed again in onDestroyView, which also drops the container
        // reference.
        AdViewLayout ad = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        adViewContainer.addView(ad);

        emptyScrollView = (ScrollView) rootView.findViewById(android.R.id.empty);
        viewMoreButton = (Button) rootView.findViewById(R.id.download_view_more_button);
        viewMoreButton.setOnClickListener(new ViewMoreClickListener(this));

        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception while querying or building the list finishes the hosting activity.
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri contentUri = AppsStatusProvider.getContentUri(getActivity());
            String[] projection = AppDownloadHelper.PROJECTION;
            // Download statuses listed on this screen
            int[] listedStatuses = new int[11];
            listedStatuses[0] = 100;
            listedStatuses[1] = 200;
            listedStatuses[2] = 800;
            listedStatuses[3] = 160;
            listedStatuses[4] = 190;
            listedStatuses[5] = 210;
            listedStatuses[6] = 220;
            listedStatuses[7] = 180;
            listedStatuses[8] = 140;
            listedStatuses[9] = 130;
            listedStatuses[10] = 300;
            // Builds a parenthesised list of status tests joined by OR, then keeps only rows not
            // marked as background updates. With the two statuses 100 and 200, the text would be "
            // (status='100'  OR status='200' ) AND background_update = '0' ".
            StringBuilder selection = new StringBuilder();
            selection.append(" (");
            for (int i = 0; i < listedStatuses.length; i++) {
                selection.append(new StringBuilder().append("status='").append(listedStatuses[i])
                        .append("' ").toString());
                // Adds " OR " after every entry except the last; the bound is length - 1.
                if (i < -1 + listedStatuses.length) {
                    selection.append(" OR ");
                }
            }
            selection.append(") AND background_update = '0' ");
            // Rows are sorted by appdownloadingid, then by localized app name.
            Cursor cursor = contentResolver.query(contentUri, projection,
                    selection.toString(), null, "appdownloadingid ASC , appname COLLATE LOCALIZED ASC ");
            // A null or empty cursor is still handed to the adapter below; only the analytics page
            // differs.
            if ((cursor != null) && (cursor.getCount() != 0)) {
                SharedPreferences preferences = getActivity().getSharedPreferences(
                        "BELDAVIA", 0);
                // The flag is stored before the thread starts, so this branch runs only while the
                // flag is unset in the BELDAVIA preferences. It also needs a channel id of at
                // least three characters.
                if (!preferences.getBoolean("DOWNLOAD_APP_BY_WEB_LINK", false)) {
                    String channelId = ChannelHelper.getChannelId(getActivity());
                    if ((channelId != null) && (channelId.length() >= 3)) {
                        preferences.edit().putBoolean("DOWNLOAD_APP_BY_WEB_LINK", true).commit();
                        cursor.moveToPosition(0);
                        // Column 6 of the first row in sorted order becomes appId;
                        // CategoryFetchThread reads it, so it must be set before start().
                        appId = cursor.getString(6);
                        detailsThread = new CategoryFetchThread(this);
                        detailsThread.start();
                    }
                }
            } else {
                Analytics.trackPage(getActivity(), "myapps_no_downloading");
            }
            downloadAdapter = new DownloadAdapter(this, getActivity(), cursor);
            listView = getListView();
            // A zero-height, non-clickable header with the default background colour. It is added
            // before setListAdapter, because ListView on older platform versions requires headers
            // to be added before an adapter is set.
            View headerPlaceHolderView = new View(getActivity());
            headerPlaceHolderView.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
            headerPlaceHolderView.setClickable(false);
            headerPlaceHolderView.setOnClickListener(null);
            headerPlaceHolderView.setBackgroundColor(getResources().getColor(R.color.background_default));
            listView.addHeaderView(headerPlaceHolderView);
            setListAdapter(downloadAdapter);
            // The adapter also serves as the scroll listener.
            listView.setOnScrollListener(downloadAdapter);
        } catch (Exception ex) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    /**
     * Returns the items of the AppList that AppListApi returns for appId with the extra arguments
     * "top" and "1".
     */
    public List<AppListItemProto.AppListItem> getRecommendApps(String appId) {
        AppListProto.AppList list = (AppListProto.AppList) AppListApi.getInstance(getActivity()).request(new String[]{appId, "top", String.valueOf(1)
        });
        return list.getAppList();
    }

    /**
     * Fills one recommended-app slot, found by id inside parent. Clicking it opens the details
     * screen, and it shows the name, id, icon and a user percentage.
     */
    final void bindRecommendItem(LinearLayout parent, int id, final String appId, String appName, String iconUrl) {
        LinearLayout item = (LinearLayout) parent.findViewById(id);
        item.setOnClickListener(new AppClickListener(this, appId));
        ImageView appIcon = (ImageView) item.findViewById(R.id.app_icon);
        TextView appTitle = (TextView) item.findViewById(R.id.app_name);
        TextView percentView = (TextView) item.findViewById(R.id.app_percent_user);
        TextView pkgApp = (TextView) item.findViewById(R.id.pkgApp);
        pkgApp.setText(appId);
        appTitle.setText(appName);
        // Math.random() lies in [0, 1), so the random value falls between 60 and 99 inclusive.
        int percent = (int) (Math.random() * 40 + 60);
        percentView.setText(percent + "% " + getResources().getString(R.string.percent_user));
        getImageLoader().displayImage(iconUrl, appIcon);
    }

    public void onDestroy() {
        super.onDestroy();
        // Interrupts threads that are still running when the fragment is destroyed and drops their
        // references; a thread that has finished keeps its reference.
        if ((recommendThread != null) && (recommendThread.isAlive())) {
            recommendThread.interrupt();
            recommendThread = null;
        }
        if ((this.detailsThread != null) && (this.detailsThread.isAlive())) {
            this.detailsThread.interrupt();
            this.detailsThread = null;
        }
    }

    final void openAppDetails(String packageName) {
        AppUtils.openAppDetails(getActivity(), packageName);
        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "open_app_details", 1L);
    }

    final void installApk(String path) {
        // When actionHelper is null, nothing is installed but the click is still tracked.
        if (actionHelper != null) {
            actionHelper.installApk(path);
        }
        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "install_apk", 1L);
    }

    /**
     * Behaves the same as installApk, including the install_apk event; it is the path taken for
     * bare APK rows.
     */
    final void installFromStorage(String path) {
        if (actionHelper != null) {
            actionHelper.installApk(path);
        }
        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "install_apk", 1L);
    }

    /**
     * The argument goes to actionHelper.cancelDownload. ActionDialogListener passes a package name
     * here, while the confirm paths pass a download path.
     */
    final void cancelDownloadApp(String path) {
        if (actionHelper != null) {
            actionHelper.cancelDownload(path);
        }

        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "cancel_download_app", 1L);
    }

    /**
     * Removes a download: the notification with id downloadId, the download record, and the file
     * at downloadPath if that path is non-empty and the file exists. Does nothing once the
     * fragment is detached.
     */
    final void deleteDownload(int downloadId, String downloadPath) {
        if (isAdded()) {
            Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "delete", 1L);
            ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(downloadId);
            AppDownloadHelper.handleDownloadRecord(getActivity(), downloadId);
            if ((downloadPath != null) && (!"".equals(downloadPath))) {
                File apkFile = new File(downloadPath);
                if (apkFile.exists()) {
                    apkFile.delete();
                }
            }
        }
    }

    /**
     * status is passed on so DeleteApkTask can choose the question for finished or unfinished
     * downloads.
     */
    final void confirmDeleteDownload(int status, int downloadId, String packageName, String filePath,
            String iconUrl, String displayName, int appId) {
        ReconfirmDialog dialog = new DeleteApkTask(this, getActivity(), downloadId, packageName, filePath,
                iconUrl, displayName, appId, status);
        // Ask first when a confirmation is needed, else delete at once
        if (dialog.shouldShow()) {
            dialog.show();
        } else {
            // With no dialog, the same deletion and toast that DeleteApkTask.onConfirmed performs
            // run immediately.
            deleteDownload(downloadId, filePath);
            Toast.makeText(getActivity(), R.string.download_cancle_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops one download by id; pauseDownloadingApp instead stops the downloads for a package.
     */
    final void pauseDownloading(int downloadId, Context context) {
        AppDownloadHelper.abortDownload(context, downloadId);
        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "pause_download", 1L);
    }

    /**
     * Shows the options list for one row. The option array is chosen by status group and by
     * whether the row has a package name; statuses outside both groups, such as 160 or 300, get no
     * dialog.
     */
    final void showOptionsDialog(int status, String title, int downloadId, String apkPath, String packageName,
            int versionCode, String appName) {
        if (isAdded()) {
            CharSequence[] options;
            switch (status) {
                case 100:
                case 130:
                case 140:
                case 180:
                case 190:
                case 210:
                case 220:
                case 800:
                    if (packageName != null) {
                        options = getResources().getTextArray(R.array.downloading_options);
                        break;
                    }
                    options = getResources().getTextArray(R.array.downloading_options_apk);
                    break;
                case 200:
                    if (packageName != null) {
                        options = getResources().getTextArray(R.array.downloaded_options);
                        break;
                    }
                    options = getResources().getTextArray(R.array.downloaded_options_apk);
                    break;
                default:
                    options = null;
                    break;
            }
            if (options != null) {
                // ActionDialogListener maps the tapped index back to an action using the same
                // status groups as the switch above.
                new ThemedAlertDialogBuilder(getActivity()).setTitle(title)
                        .setItems(options, new ActionDialogListener(this, status, downloadId, title, packageName,
                                versionCode, appName, apkPath)).show();
            }
        }
    }

    final void confirmCancelDownload(int downloadId, String packageName, String downloadPath, int versionCode,
            String appTitle) {
        ReconfirmDialog dialog = new CancelDownloadTask(this, getActivity(), downloadPath, downloadId, packageName,
                versionCode, appTitle);
        // Ask first when a confirmation is needed, else cancel at once
        if (dialog.shouldShow()) {
            dialog.show();
        } else {
            // Same branches as CancelDownloadTask.onConfirmed, run immediately when no
            // confirmation is needed.
            if (downloadPath != null) {
                cancelDownloadApp(downloadPath);
            } else {
                AppDownloadHelper.handleDownloadRecord(getActivity(), downloadId);
            }
            Toast.makeText(getActivity(), R.string.download_cancle_success, Toast.LENGTH_SHORT).show();
        }
    }

    final void pauseDownloadingApp(String packageName, Context context) {
        AppDownloadHelper.abortPackageDownloads(context, packageName);
        Analytics.trackEvent(getActivity(), "my_apps_downloading", "click_button", "pause_download", 1L);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Redraws rows from the current cursor on return to the screen. Skipped before
        // onActivityCreated has built the adapter and after onDestroyView has dropped it.
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Closes the adapter's cursor and drops the adapter, so onResume skips the refresh until a
        // new adapter is built.
        if (downloadAdapter != null) {
            Cursor cursor = downloadAdapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
            downloadAdapter = null;
        }
        if (adViewContainer != null) {
            adViewContainer.removeAllViews();
            adViewContainer = null;
        }
    }

    /**
     * Retry and refresh do nothing on this screen.
     */
    @Override
    protected void onRetry(int index) {
    }

    @Override
    protected void refresh() {

    }
}
