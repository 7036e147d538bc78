/*
 * Shows app items in a multi-column list, draws each row's button from the app's download or
 * install state, and sends taps to download, install, launch, report or detail actions. Subclasses
 * supply the category, loader, title and stat source, and setItems passes loaded items to the
 * adapter. Every button and action reads the shared static AppsStatusProvider.statusMap by app id;
 * an id with no entry falls to the default (download) branch. A DataChangeObserver is created in
 * onActivityCreated, registered in onResume and unregistered in onPause and onDestroyView. The column count is
 * recomputed from orientation on creation, on resume and on configuration change.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.ItemClickListener;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.DownloadCallback;
import me.beldavia.utility.SimpleCallback;

public abstract class BaseExtraAppListFragment extends BaseListFragment {

    /**
     * Built once in onActivityCreated and kept while non-null, so a recreated view reuses the same
     * adapter and its items.
     */
    protected ExtraAppListAdapter adapter;
    static int sListMode = 1;

    LinearLayout adContainer;
    private DataChangeObserver statusObserver;
    /**
     * Holds row views through weak references, so the map never keeps a row alive by itself; it is
     * emptied in onDestroyView.
     */
    Map<Integer, WeakReference<RelativeLayout>> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cache of row views, created once per fragment instance.
        if (viewCache == null) {
            viewCache = new HashMap<Integer, WeakReference<RelativeLayout>>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super is discarded; the fragment shows this inflated layout, which
        // must contain the adView container or the next lines fail.
        View getView = inflater.inflate(R.layout.app_list, container, false);

        adContainer = (LinearLayout) getView.findViewById(R.id.adView);
        // A new ad view is added every time the view is created; onDestroyView removes it again.
        AdViewLayout AdView = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        adContainer.addView(AdView);

        return getView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ListView list = getListView();

        // Zero-height, non-clickable header row painted in the default background colour. On older
        // platforms headers and footers must be added before setListAdapter, so these calls stay
        // above it.
        View v = new View(this.getActivity());
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
        v.setClickable(false);
        v.setOnClickListener(null);
        v.setBackgroundColor(getResources().getColor(R.color.background_default));
        list.addHeaderView(v);

        // footerView comes from BaseListFragment and is subject to the same ordering rule as the
        // header.
        list.addFooterView(footerView);

        int colCount;

        // Any orientation other than portrait, including undefined, gets the landscape column
        // count.
        int orientation = getActivity().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            colCount = AppConfig.gridColsPortrait;
        } else {
            colCount = AppConfig.gridColsLandscape;
        }

        // Created only when null, so items loaded before a view recreation survive it.
        if (adapter == null) {
            adapter = new ExtraAppListAdapter(this, getActivity(), colCount, new AdapterCallbacks(this));
            adapter.setItemMargin(getResources().getDimensionPixelSize(R.dimen.list_item_margin));
        }

        setListAdapter(adapter);

        // The adapter also acts as the list's scroll listener.
        list.setOnScrollListener(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // Clicks can arrive after detach, when getActivity would return null. For position
                // 0 the analytics label is "1-app details".
                if (isAdded()) {
                    AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) adapter.getItem(position);
                    if (item != null) {
                        AppUtils.openAppDetails(getActivity(), item.getId(), getStatSource(), (position + 1) + "-app details", item.getName());
                    }
                }
            }

        });

        // Only created here; onResume does the registration, which depends on this call having run
        // first.
        statusObserver = new DataChangeObserver(this);
    }

    /**
     * Returns epoch milliseconds, or 0 when either argument is null or empty or the text fails to
     * parse. The default locale is used, so month or day names in the text must match the device
     * language.
     */
    static long parseTime(String createdDatetime, String format) {
        long timeinMS = 0;
        try {
            if (!TextUtils.isEmpty(createdDatetime) && !TextUtils.isEmpty(format)) {
                DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
                Date date = df.parse(createdDatetime);
                timeinMS = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeinMS;
    }

    /**
     * A missing statusMap entry leaves state at -1 and hits the default branch. With listMode 1,
     * states 100, 190, 130 and 800 show the Update button instead of download progress. In the
     * default branch the operation icon is set only when twStatus exists; the other branches
     * always set it.
     */
    void updateListButton(AppListItemViewHolder holder, AppListItemProto.AppListItem item, int listMode) {
        if (!isAdded()) {
            return;
        }

        int state = -1;
        Integer status = AppsStatusProvider.statusMap.get(item.getId());
        if (status != null) { // there is record
            state = status;
        }
        switch (state) {
            default:// download
                if (holder.twStatus != null) {
                    // The status text shows the coin label for getMCoin. A non-empty lite download
                    // URL picks the download-type selector icon instead of the plain download
                    // icon.
                    holder.twStatus.setText(AppUtils.formatPrice(getActivity(), item.getMCoin()));
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_green));
                    if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
                        holder.operation.setImageResource(R.drawable.download_type_selector);
                    } else {
                        holder.operation.setImageResource(R.drawable.topic_btn_download);
                    }
                }
                break;
            case 100:// downloading
            case 190:
                // Example: state 100 with listMode 1 gives the update icon and a yellow "Update"
                // label; with any other mode it gives the downloading icon and a small gray label.
                if (listMode == 1) {
                    holder.operation.setImageResource(R.drawable.topic_btn_update);
                    if (holder.twStatus != null) {
                        holder.twStatus.setText(R.string.Update);
                        holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                    }
                } else {
                    holder.operation.setImageResource(R.drawable.topic_btn_downloading);
                    if (holder.twStatus != null) {
                        holder.twStatus.setText(R.string.downloading);
                        holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_gray));
                    }
                }
                break;
            case 130:// paused
            case 800:
                if (listMode == 1) {
                    holder.operation.setImageResource(R.drawable.topic_btn_update);
                    if (holder.twStatus != null) {
                        holder.twStatus.setText(R.string.Update);
                        holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                    }
                } else {
                    holder.operation.setImageResource(R.drawable.topic_btn_downloading);
                    if (holder.twStatus != null) {
                        holder.twStatus.setText(R.string.paused);
                        holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_gray));
                    }
                }
                break;
            case 140:
                holder.operation.setImageResource(R.drawable.topic_report_btn);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.report);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                }
                break;
            case 180:
            case 220:
                holder.operation.setImageResource(R.drawable.topic_redownload_btn);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.retry);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                }
                break;
            case 200:
                holder.operation.setImageResource(R.drawable.topic_btn_install);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.Install);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                }
                break;
            case 210:// verifying
                holder.operation.setImageResource(R.drawable.topic_btn_installing);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.download_verifying);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_gray));
                }
                break;
            case 300:// installing
                holder.operation.setImageResource(R.drawable.topic_btn_installing);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.installing);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_gray));
                }
                break;
            case 500:// update
                holder.operation.setImageResource(R.drawable.topic_btn_update);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.Update);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_yellow));
                }
                break;
            case 600:// open
                holder.operation.setImageResource(R.drawable.topic_btn_open);
                if (holder.twStatus != null) {
                    holder.twStatus.setText(R.string.Open);
                    holder.twStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.twStatus.setTextColor(getResources().getColor(R.color.app_list_status_green));
                }
                break;
        }
    }

    /**
     * Does nothing once the fragment is detached; otherwise the loader is asked to fill imageView
     * at the given width and height.
     */
    void loadImage(String imageUrl, ImageView imageView, int width, int height) {
        if (isAdded()) {
            getImageLoader().displayImage(imageUrl, imageView, width, height);
        }
    }

    /**
     * Uses the same status lookup as updateListButton but styles the twOperation text button's
     * label, size and background. Only states 100 and 190 depend on listMode; 130 and 800 always
     * read "paused". In the default branch with a lite URL only the operation icon changes and
     * twOperation keeps whatever it showed before.
     */
    public final void updateDetailButton(AppListItemViewHolder holder, AppListItemProto.AppListItem item, int listMode) {
        if (!isAdded()) {
            return;
        }

        int state = -1;
        Integer status = AppsStatusProvider.statusMap.get(item.getId());
        if (status != null) { // there is record
            state = status;
        }
        switch (state) {
            default:// download
                // Example: a row with no status record and an empty lite URL gets the coin button
                // text at 16sp on the blue background.
                if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
                    holder.operation.setImageResource(R.drawable.download_type_selector);
                } else {
                    holder.twOperation.setText(AppUtils.formatPrice(getActivity(), item.getMCoin()));
                    holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.twOperation.setBackgroundResource(R.drawable.detail_btn_blue);
                }
                break;
            case 100:// downloading
            case 190:
                if (listMode == 1) {
                    holder.twOperation.setText(AppUtils.formatPrice(getActivity(), item.getMCoin()));
                    holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.twOperation.setBackgroundResource(R.drawable.detail_btn_blue);
                } else {
                    holder.twOperation.setText(R.string.downloading);
                    holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                }
                break;
            case 130://paused
                holder.twOperation.setText(R.string.paused);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 210:// verifying
                holder.twOperation.setText(R.string.download_verifying);
                // Verifying uses 6sp here, smaller than any other label in this method.
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 200:
                holder.twOperation.setText(R.string.Install);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_blue);
                break;
            case 300:// installing
                holder.twOperation.setText(R.string.installing);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 600:// open
                holder.twOperation.setText(R.string.Open);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_blue);
                break;
            case 800:
                holder.twOperation.setText(R.string.paused);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 500:// update
                holder.twOperation.setText(R.string.Update);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_blue);
                break;
            case 220:
                holder.twOperation.setText(R.string.retry);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 180:
                holder.twOperation.setText(R.string.retry);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
            case 140:
                holder.twOperation.setText(R.string.report);
                holder.twOperation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.twOperation.setBackgroundResource(R.drawable.detail_btn_gray);
                break;
        }
    }

    /**
     * Dispatches on the app's stored state. toPrompt true skips the compatibility check;
     * startDownload's network-prompt confirmation re-enters with true. States that are already in
     * progress do nothing. Every path except the missing-services return ends with
     * notifyDataSetChanged.
     */
    public final void handleItemAction(final AppListItemProto.AppListItem item, final int position, boolean toPrompt, final int type) {
        int state = -1;
        Integer status = AppsStatusProvider.statusMap.get(item.getId());
        if (status != null) { // there is record
            state = status;
        }

        switch (state) {
            default:// download
                if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
                    // A lite link needs the package com.google.android.gsf installed. Without it a
                    // dialog is shown and the method returns before the list is refreshed.
                    if (!AppUtils.isPackageInstalled(getActivity(), "com.google.android.gsf")) {
                        AppUtils.showGoogleServicesDialog(getActivity());
                        return;
                    }
                    Intent iGo = new Intent();
                    iGo.setAction(Intent.ACTION_VIEW);
                    iGo.setData(Uri.parse(item.getLiteDownloadURL()));
                    startActivity(iGo);
                } else {
                    // With toPrompt false the download only starts when checkCompatibility calls
                    // onConfirm, which is given the min SDK, brand, needGS flag and name.
                    if (toPrompt) {
                        startDownload(item, false, position, type);
                        // Labels are one-based: position 2 is tracked as "3-app downloads".
                        Analytics.trackEvent(getActivity(), getStatSource(), (position + 1) + "-app downloads", item.getName(), 1);
                    } else {
                        AppUtils.checkCompatibility(getActivity(),
                                new SimpleCallback() {
                                    @Override
                                    public final void onConfirm() {
                                        startDownload(item, false, position, type);
                                        Analytics.trackEvent(getActivity(), getStatSource(), (position + 1) + "-app downloads", item.getName(), 1);
                                    }
                                }
                                , item.getMinSdkVersion()
                                , item.getBrand(), item.getNeedGS(), item.getName());
                    }
                }
                break;
            // Downloading, paused, verifying, installing and the other in-progress codes take no
            // action; the list is still refreshed below.
            case 100:// downloading
            case 130:// paused
            case 190:
            case 210:// verifying
            case 300:// installing
            case 800:
                break;
            case 200:
                actionHelper.installDownloadedApp(item.getId());
                // Install and launch events are tracked only when a stat source exists and use the
                // raw position, while the download and update labels add one.
                if (getStatSource() != null) {
                    Analytics.trackEvent(getActivity(), getStatSource(), String.valueOf(position), item.getId() + "/button_install", 1);
                }
                break;
            case 600:// open
                actionHelper.launchApp(item.getId());
                if (this.getStatSource() != null) {
                    Analytics.trackEvent(getActivity(), this.getStatSource(), String.valueOf(position), item.getId() + "/button_launch", 1);
                }
                break;
            case 500:// update
                startDownload(item, true, position, type);
                if (this.getStatSource() != null) {
                    // Example: position 4 gives the label "5-app updates".
                    String label = (position + 1) + "-app updates";
                    Analytics.trackEvent(getActivity(), this.getStatSource(), label, item.getName(), 1);
                }
                break;
            // State 220 restarts the download from scratch; 180 resumes the existing download.
            case 220:
                AppDownloadHelper.restartDownload(getActivity(), item.getId());
                break;
            case 180:
                AppDownloadHelper.resumePackageDownloads(getActivity(), item.getId());
                break;
            case 140:
                actionHelper.reportDownload(item.getId(), -1);
                break;
        }
        // Redraws the rows so their buttons pick up any state this action changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Same dispatch as handleItemAction, with these differences: downloads start without a
     * compatibility check, type is always 0, and only the download branch is tracked.
     */
    public final void handleItemClick(AppListItemProto.AppListItem item, int position) {
        int state = -1;
        Integer status = AppsStatusProvider.statusMap.get(item.getId());
        if (status != null) { // there is record
            state = status;
        }

        switch (state) {
            default:// download
                if (item.getLiteDownloadURL() != null && item.getLiteDownloadURL().length() != 0) {
                    if (!AppUtils.isPackageInstalled(getActivity(), "com.google.android.gsf")) {
                        AppUtils.showGoogleServicesDialog(getActivity());
                        return;
                    }
                    Intent iGo = new Intent();
                    iGo.setAction(Intent.ACTION_VIEW);
                    iGo.setData(Uri.parse(item.getLiteDownloadURL()));
                    startActivity(iGo);
                } else {
                    startDownload(item, false, position, 0);
                    // Tracked even when getStatSource() returns null, unlike the install and
                    // launch branches of handleItemAction.
                    Analytics.trackEvent(getActivity(), this.getStatSource(), (position + 1) + "-app downloads", item.getName(), 1);
                }
                break;
            case 100:// downloading
            case 130:// paused
            case 190:
            case 210:// verifying
            case 300:// installing
            case 800:
                break;
            case 200:
                actionHelper.installDownloadedApp(item.getId());
                break;
            case 600:// open
                actionHelper.launchApp(item.getId());
                break;
            case 500:// update
                startDownload(item, true, position, 0);
                break;
            case 220:
                AppDownloadHelper.restartDownload(getActivity(), item.getId());
                break;
            case 180:
                AppDownloadHelper.resumePackageDownloads(getActivity(), item.getId());
                break;
            case 140:
                actionHelper.reportDownload(item.getId(), -1);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Items that are not direct downloads open the details page instead. A direct download passes
     * three steps in order: storage space, network prompt, then the download dialog. Each step can
     * stop the flow.
     */
    private void startDownload(final AppListItemProto.AppListItem item, final boolean autoInstall, final int position, final int type) {
        if (AppUtils.isDownloadable(item)) {
            // A false result ends the flow here with no further feedback from this method.
            boolean result = actionHelper.hasSpaceForPackage(item.getApkSize());
            if (!result) {
                return;
            }

            // A true result means a prompt is on screen, so the flow stops. Confirming re-enters
            // handleItemAction with toPrompt true, which skips the compatibility check and reaches
            // startDownload again.
            result = AppUtils.showNetworkPrompt(getActivity(), new ActionCallback() {
                @Override
                public final void onConfirm() {
                    // The confirmation can come after the fragment has detached.
                    if (isAdded()) {
                        handleItemAction(item, position, true, type);
                    }
                }
            }
            );
            if (result) {
                return;
            }

            // The size shown in the dialog is the estimate derived from the APK size.
            long size = AppUtils.parseSize(item.getApkSize());
            AppUtils.showDownloadDialog(getActivity(), size,
                    new DownloadCallback() {
                        @Override
                        public final void onResult(boolean priorityDownload) {
                            // The update path (autoInstall true) calls startDownloadDefault; a
                            // fresh download calls startDownload with the extra argument 2. The
                            // user's priority choice is passed to both.
                            if (autoInstall) {
                                actionHelper.startDownloadDefault(item, priorityDownload, 1);
                            } else {
                                actionHelper.startDownload(item, priorityDownload, 2, 1);
                            }
                        }
                    });

        } else {
            // Example: position 0 opens details with the label "1-details".
            AppUtils.openAppDetails(getActivity(), item.getId(), this.getStatSource(), (position + 1) + "-details", item.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statusObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(statusObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Orientation may have changed while the fragment was paused, so the column count is
        // reapplied before redrawing.
        if (adapter != null) {
            int colCount;
            int orientation = getActivity().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                colCount = AppConfig.gridColsPortrait;
            } else {
                colCount = AppConfig.gridColsLandscape;
            }
            adapter.setColumns(colCount);
            adapter.notifyDataSetChanged();
        }
        // statusObserver is null after onDestroyView, so no registration happens until
        // onActivityCreated creates a new observer. With notifyForDescendants true, changes under
        // child URIs of the status URI also notify.
        if (statusObserver != null) {
            getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()), true, statusObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is kept for reuse; only its cache is cleared, along with the ad views, the
        // observer and the row cache.
        if (this.adapter != null) {
            this.adapter.reset();
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (statusObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(statusObserver);
            // Cleared so a later onResume cannot register an observer that belongs to a destroyed
            // view.
            statusObserver = null;
        }

        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    protected final void refresh() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    protected final void onRetry(int columns) {
        if (this.adapter != null) {
            this.adapter.reset();
        }
    }

    @Override
    public final String getTitle() {
        // The title comes from the subclass's category id through getTitleForId.
        return getTitleText(this.getCategoryId());
    }

    @SuppressWarnings("unchecked")
    protected final void setItems(List<AppListItemProto.AppListItem> items) {
        if (!isAdded() || adapter == null) {
            return;
        }

        (adapter).setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Category id used for the title.
     */
    protected abstract int getCategoryId();

    /**
     * Builds the loader that produces the item lists passed to setItems.
     */
    protected abstract Loader<List<AppListItemProto.AppListItem>> createLoader(int id);

    protected abstract int getLoaderId();

    protected abstract int getTitleResId();

    protected abstract int getEmptyResId();

    /**
     * May return null; the install, launch and update tracking checks for that first.
     */
    protected abstract String getStatSource();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.setColumns(AppConfig.gridColsLandscape);
        } else {
            adapter.setColumns(AppConfig.gridColsPortrait);
        }

        adapter.notifyDataSetChanged();
    }
}
