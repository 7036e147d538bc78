/*
 * Shows the must-have collection as a grid of apps grouped under titled sections. Each app cell
 * has an action button whose look and click behaviour follow the app's entry in
 * AppsStatusProvider.statusMap. Server groups are flattened by buildItems into header and app rows
 * for MustHaveAdapter, which is sized from the screen width and column count computed in onCreate.
 * A content observer watches the provider while the view exists, and taps go through onAppClicked.
 * onAppClicked either acts on an existing download or install, or starts one through downloadApp
 * and its confirmation callbacks.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.MustHaveProto;

public class MustHaveFragment extends BaseListFragment
{
    /**
     * Static, so it is shared by all instances and survives fragment re-creation; getTitle passes
     * it to getTitleText.
     */
    static int category;

    static int viewMode = 1;

    /**
     * Kept across view re-creation: onActivityCreated reuses an existing adapter and only updates
     * its column count.
     */
    protected MustHaveAdapter gridAdapter;

    private MenuItem shareItem;

    private LinearLayout adContainer;

    /**
     * Columns per row, taken from resources according to the orientation at onCreate time.
     */
    private int columns;
    
    /**
     * 320 only until onCreate replaces it with the display width in pixels.
     */
    private int screenWidth = 320;

    int rowHeight;

    int iconSize;

    private int padding = 0;

    /**
     * Width of one grid cell in pixels after the padding between and around the columns is
     * subtracted.
     */
    int itemWidth;

    /**
     * Created in onActivityCreated, registered in onResume, and unregistered and cleared in
     * onDestroyView.
     */
    private AppsChangeObserver statusObserver;

    /** Shows the action button matching the download/install status of the app. */
    static void bindStatusView(Context context, ImageView imageView, TextView textView, AppDetailsProto.AppDetails appDetails,
            int currentPage)
    {
        // A missing status maps to -1, which falls to the default branch: the download icon and
        // the app's price formatted from its mcoin value.
        Integer statusCode = AppsStatusProvider.statusMap.get(appDetails.getId());
        switch (statusCode == null ? -1 : statusCode)
        {
            case 100:
            case 190:
                // For these codes page 1 shows the yellow Update button instead of a progress
                // state, while other pages show the gray 9sp downloading label.
                if (currentPage == 1)
                {
                    imageView.setImageResource(R.drawable.topic_btn_update);
                    textView.setText(R.string.Update);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                    break;
                }
                imageView.setImageResource(R.drawable.topic_btn_downloading);
                textView.setText(R.string.downloading);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_gray));
                break;

            case 130:
            case 800:
                // Example: status 130 on page 2 skips the Update branch and shows the downloading
                // icon with the paused label at 14sp in gray.
                if (currentPage == 1)
                {
                    imageView.setImageResource(R.drawable.topic_btn_update);
                    textView.setText(R.string.Update);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                    break;
                }
                imageView.setImageResource(R.drawable.topic_btn_downloading);
                textView.setText(R.string.paused);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_gray));
                break;

            case 140:
                imageView.setImageResource(R.drawable.topic_report_btn);
                textView.setText(R.string.report);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                break;

            case 180:
            case 220:
                imageView.setImageResource(R.drawable.topic_redownload_btn);
                textView.setText(R.string.retry);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                break;

            case 200:
                imageView.setImageResource(R.drawable.topic_btn_install);
                textView.setText(R.string.Install);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                break;

            case 210:
                imageView.setImageResource(R.drawable.topic_btn_installing);
                textView.setText(R.string.download_verifying);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_gray));
                break;

            case 300:
                imageView.setImageResource(R.drawable.topic_btn_installing);
                textView.setText(R.string.installing);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_gray));
                break;

            case 500:
                // Code 500 shows Update on every page, unlike the page-dependent codes above.
                imageView.setImageResource(R.drawable.topic_btn_update);
                textView.setText(R.string.Update);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_yellow));
                break;

            case 600:
                imageView.setImageResource(R.drawable.topic_btn_open);
                textView.setText(R.string.Open);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_green));
                break;

            default:
                imageView.setImageResource(R.drawable.topic_btn_download);
                textView.setText(AppUtils.formatPrice(context, appDetails.getMCoin()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setTextColor(context.getResources().getColor(R.color.app_list_status_green));
                break;
        }
    }

    static void startDownload(MustHaveFragment fragment, AppDetailsProto.AppDetails appDetails, int currentPage)
    {
        // Static entry point that starts a non-forced download on behalf of the given fragment.
        fragment.downloadApp(appDetails, false, currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run, where the share slot becomes the one-key install
        // button.
        setHasOptionsMenu(true);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        columns = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? resources.getInteger(R.integer.grid_cols_port)
                : resources.getInteger(R.integer.grid_cols_land);
        padding = resources.getDimensionPixelSize(R.dimen.home_item_padding);
        int paddingTotal = padding * (columns + 1);
        // Example: a 720px-wide screen, 3 columns and 8px padding give 8 * 4 = 32px of gaps and
        // (720 - 32) / 3 = 229px per cell, with the remainder dropped by integer division.
        itemWidth = (screenWidth - paddingTotal) / columns;
        iconSize = resources.getDimensionPixelSize(R.dimen.app_list_icon_size);
        // Example: a 48px icon and a 6px margin give a row height of 48 + 6 * 2 = 60px.
        rowHeight = iconSize + resources.getDimensionPixelSize(R.dimen.topic_details_item_related_icon_margin_top)
                * 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.topic_home_list, container, false);
        adContainer = (LinearLayout) view.findViewById(R.id.adView);
        AdViewLayout adLayout = new AdViewLayout(getActivity(), "YOUR_ADVIEW_KEY");
        // The ad view is removed again in onDestroyView, so the container does not hold it past
        // the view's lifetime.
        adContainer.addView(adLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ListView listView = getListView();
        // The footer is added before setListAdapter because older ListView versions reject footers
        // added after an adapter is set.
        listView.addFooterView(footerView);
        if (gridAdapter == null)
        {
            gridAdapter = new MustHaveAdapter(this, getActivity(), columns, new AdapterCallbacks(this));
        } else
        {
            gridAdapter.setColumns(columns);
        }
        // Spacing, padding and the scroll listener are applied on every call because the ListView
        // is new each time the view is re-created, even when the adapter is reused.
        gridAdapter.setPadding(padding, padding, padding);
        gridAdapter.setItemSpacing(padding);
        listView.setOnScrollListener(gridAdapter);
        setListAdapter(gridAdapter);
        statusObserver = new AppsChangeObserver(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.trackPage(getActivity(), "must_have");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setActionBarTitle(getString(R.string.MustHave));
        setDrawerEnabled(false);
        if (statusObserver != null)
        {
            getActivity().getContentResolver().unregisterContentObserver(statusObserver);
            // Passing true makes the observer also fire for changes under descendant URIs of the
            // provider's content URI.
            getActivity().getContentResolver().registerContentObserver(AppsStatusProvider.getContentUri(getActivity()),
                true, statusObserver);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (adContainer != null)
        {
            // The ad views are detached and the field is cleared, so the destroyed layout and its
            // ad view are not kept alive by this fragment.
            adContainer.removeAllViews();
            adContainer = null;
        }
        if (statusObserver != null)
        {
            getActivity().getContentResolver().unregisterContentObserver(statusObserver);
            statusObserver = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Removes the activity-wide items this screen doesn't offer; the share item, if present,
        // is repurposed below.
        menu.removeItem(R.id.menu_settings);
        menu.removeItem(R.id.menu_share_1mobile);
        menu.removeItem(R.id.menu_search);
        menu.removeItem(R.id.menu_help);
        shareItem = menu.findItem(R.id.menu_share);
        if (shareItem != null) {
            shareItem.setVisible(true);
            // The share item gets a custom action view whose click opens one-key install, so
            // onOptionsItemSelected has nothing to do for it.
            MenuItemCompat.setActionView(shareItem, R.layout.custom_actionview_1key_install);
            MenuItemCompat.getActionView(shareItem).setOnClickListener(new OneKeyInstallClickListener(this));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // Handled by the action view's click listener, so the switch exits and the method
            // returns false.
            case R.id.menu_share:
                break;

           
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    public final void loadImage(ImageView imageView, String url)
    {
        // Icons load as iconSize squares. Nothing happens once the fragment is detached, and the
        // host activity must be a BaseActivity for the image loader cast.
        int size = iconSize;
        if (isAdded())
        {
            getImageLoader().displayImage(url, imageView, size, size);
        }
    }

    @Override
    protected void refresh()
    {
        // Requires onActivityCreated to have run, as gridAdapter is null before that.
        gridAdapter.reload();
    }

    @Override
    protected void onRetry(int refreshType)
    {
        if (gridAdapter != null)
        {
            gridAdapter.resetCache();
        }
    }

    @Override
    public final String getTitle()
    {
        return getTitleText(category);
    }

    public final void onAppClicked(AppDetailsProto.AppDetails appDetails, boolean force, int currentPage)
    {
        // Uses the same status lookup as bindStatusView, with null again mapping to -1, so
        // untracked apps take the default download path.
        int appStatus;
        byte status = -1;
        Integer statusCode = AppsStatusProvider.statusMap.get(appDetails.getId());
        appStatus = statusCode == null ? status : statusCode;
        switch (appStatus)
        {
            case 200:
                actionHelper.installDownloadedApp(appDetails.getId());
                break;

            case 600:
                actionHelper.launchApp(appDetails.getId());
                break;

            case 140:
                appDetails.getName();
                actionHelper.reportDownload(appDetails.getId(), -1);
                break;

            case 180:
                AppDownloadHelper.resumePackageDownloads(getActivity(), appDetails.getId());
                break;

            case 220:
                AppDownloadHelper.restartDownload(getActivity(), appDetails.getId());
                break;

            case 500:
                // Example: a tap on an app with status 500 downloads it with force set, then logs
                // it as an app update.
                downloadApp(appDetails, true, currentPage);
                Analytics.trackEvent(getActivity(), "must_have", "app updates", appDetails.getId(), 0L);
                break;

            case 800:
            case 100:
            case 130:
            case 190:
            case 210:
            case 300:
                // These in-progress states act only on page 1; on other pages the tap changes
                // nothing but still redraws the list.
                if (currentPage == 1)
                    AppDownloadHelper.handlePackageDownloads(getActivity(), appDetails.getId());
                break;

            
            default:
                {
                    // Forced taps skip the install dialog; otherwise DownloadCallback3 carries the
                    // app and page into the dialog's follow-up.
                    if (force)
                    {
                        downloadApp(appDetails, false, currentPage);
                    } else
                    {
                        StartDownloadCallback dl = new StartDownloadCallback(this, appDetails, currentPage);
                        AppUtils.checkCompatibility(getActivity(), dl, appDetails.getMinSdkVersion(),
                            appDetails.getBrand(), appDetails.getNeedGS(), appDetails.getName());
                    }
                }
        }
        // Every branch ends here, so the cells re-run bindStatusView against the current status
        // map.
        gridAdapter.notifyDataSetChanged();
    }

    final void downloadApp(AppDetailsProto.AppDetails appDetails, boolean force, int currentPage)
    {
        boolean isLoaded = AppUtils.isDownloadable(appDetails);
        if (isLoaded)
        {
            // Returns silently when hasSpaceForPackage rejects the APK size, so no prompt appears.
            if (!actionHelper.hasSpaceForPackage(appDetails.getApkSize()))
            {
                return;
            }
            DetailsCallback lsdk;
            lsdk = new DetailsCallback(this, appDetails, currentPage);
            // promptDownload gets the DetailsCallback first. The low-space confirmation runs only
            // when it returns false, using the parsed APK size and an InstallCallback that carries
            // force.
            boolean preload = AppUtils.showNetworkPrompt(getActivity(), lsdk);
            if (!preload)
            {
                QueueDownloadCallback isdk;
                long space = AppUtils.parseSize(appDetails.getApkSize());
                isdk = new QueueDownloadCallback(this, appDetails, force);
                AppUtils.showDownloadDialog(getActivity(), space, isdk);
            }
        } else
        {
            // Apps whose details aren't loaded open their details screen instead, and the event is
            // logged.
            AppUtils.openAppDetails(getActivity(), appDetails.getId());
            Analytics.trackEvent(getActivity(), "must_have", "app details", appDetails.getId(), 0L);
        }
    }

    protected static List<MustHaveItem> buildItems(List<MustHaveProto.MustHave.MustHaveItem> groups)
    {
        // Returns null, not an empty list, when groups is null or empty.
        List<MustHaveItem> items = null;
        if ((groups != null) && (groups.size() > 0))
        {
            items = new ArrayList<MustHaveItem>();

            for (MustHaveProto.MustHave.MustHaveItem group : groups)
            {
                // Each group adds a type 0 header with title and summary, then one type 1 row per
                // app, and a group without apps still adds its header. Example: groups with 3 and
                // 0 apps yield 5 items: header, three apps, header.
                MustHaveItem title = new MustHaveItem();
                title.type = 0;
                title.title = group.getTitle();
                title.summary = group.getSummary();
                items.add(title);
                
                List<AppDetailsProto.AppDetails> appList = group.getAppList();
                if ((appList != null) && (appList.size() > 0))
                {
                    
                    for (AppDetailsProto.AppDetails details : appList)
                    {
                        MustHaveItem item = new MustHaveItem();
                        item.type = 1;
                        item.details = details;
                        items.add(item);
                    }
                }
               
            }
            
        }
        return items;

    }

}
