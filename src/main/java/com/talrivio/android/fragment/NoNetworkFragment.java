/*
 * Offline screen fragment that inflates a no-network list layout, loads an optional changelog from
 * stored config and installs an OfflineListAdapter. The adapter calls back into bindStatus to draw
 * each package row from the shared AppsStatusProvider.statusMap. Its click listeners go through
 * handleItemAction, which installs, launches or does nothing depending on that same status value.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonException;
import me.beldavia.json.JsonObject;
import me.beldavia.model.ApkFileInfo;
import me.beldavia.model.AppListEntry;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class NoNetworkFragment extends BaseListFragment
{

    /**
     * Built only on the first onActivityCreated. Later calls reuse it, so the provider is not
     * queried again.
     */
    private OfflineListAdapter adapter;
    /**
     * Concatenated changelog text set by loadChangelog. It stays null when no matching changelog
     * is found, which OfflineListAdapter treats as nothing to show.
     */
    String changelog;

    public NoNetworkFragment()
    {
    }

    // Shows the app's download/install status on the item's button and status text.
    public static void bindStatus(NoNetworkFragment tempNoNetworkFragment, DownloadItemViewHolder downloadItemViewHolder, ApkFileInfo apkFileInfo, int bds)
    {
        // The package name becomes this item's id, which is the key used for the statusMap lookup
        // below; the same item supplies the price for the default case.
        AppListItemProto.AppListItem appItem = new AppListItemProto.AppListItem();
        appItem.setName(apkFileInfo.name);
        appItem.setId(apkFileInfo.packageName);
        appItem.setIconURL(apkFileInfo.iconUrl);
        appItem.setVersion(apkFileInfo.version);
        appItem.setVersionCode(apkFileInfo.versionCode);
        // Skipped entirely when the fragment is detached, because colours and price text need
        // getResources and getActivity.
        if(tempNoNetworkFragment.isAdded())
        {
            Integer integer = AppsStatusProvider.statusMap.get(appItem.getId());
            int k;
            // Packages missing from statusMap get -1, which falls through to the default download
            // appearance.
            if(integer == null)
                k = -1;
            else
                k = integer.intValue();
            // Each case sets the button image and, when the row has a status TextView, its label,
            // its size in sp (the first argument 2 is TypedValue.COMPLEX_UNIT_SP) and its colour.
            // For example, 210 and 300 both show the installing image with gray 9sp text and
            // differ only in the label.
            switch(k)
            {
                case 200:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_install);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.Install);
                        downloadItemViewHolder.status.setTextSize(2, 14F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_yellow));
                    }
                    break;

                case 210:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_installing);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.download_verifying);
                        downloadItemViewHolder.status.setTextSize(2, 9F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_gray));
                    }
                    break;

                case 300:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_installing);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.installing);
                        downloadItemViewHolder.status.setTextSize(2, 9F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_gray));
                    }
                    break;

                // For 190 and 100 the bds value decides the look: 1 shows Update in yellow 14sp,
                // any other value shows downloading in gray 9sp. OfflineListAdapter passes
                // AppUtils.getPackageState as bds.
                case 190:
                case 100:
                    if(bds == 1)
                    {
                        downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_update);
                        if(downloadItemViewHolder.status != null)
                        {
                            downloadItemViewHolder.status.setText(R.string.Update);
                            downloadItemViewHolder.status.setTextSize(2, 14F);
                            downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_yellow));
                        }
                    } else
                    {
                        downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_downloading);
                        if(downloadItemViewHolder.status != null)
                        {
                            downloadItemViewHolder.status.setText(R.string.downloading);
                            downloadItemViewHolder.status.setTextSize(2, 9F);
                            downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_gray));
                        }
                    }
                    break;

                // Same split as above for 800 and 130, except that the non-update branch reads
                // paused at 14sp instead of downloading at 9sp.
                case 800: 
                case 130:
                    if(bds == 1)
                    {
                        downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_update);
                        if(downloadItemViewHolder.status != null)
                        {
                            downloadItemViewHolder.status.setText(R.string.Update);
                            downloadItemViewHolder.status.setTextSize(2, 14F);
                            downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_yellow));
                        }
                    } else
                    {
                        downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_downloading);
                        if(downloadItemViewHolder.status != null)
                        {
                            downloadItemViewHolder.status.setText(R.string.paused);
                            downloadItemViewHolder.status.setTextSize(2, 14F);
                            downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_gray));
                        }
                    }
                    break;

                case 500: 
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_update);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.Update);
                        downloadItemViewHolder.status.setTextSize(2, 14F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_yellow));
                    }
                    break;

                case 600: 
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_open);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.Open);
                        downloadItemViewHolder.status.setTextSize(2, 14F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_green));
                    }
                    break;

                case 140:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_report_btn);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.report);
                        downloadItemViewHolder.status.setTextSize(2, 14F);
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_yellow));
                    }
                    break;

                case 180:
                case 220:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_redownload_btn);
                    if(downloadItemViewHolder.status != null)
                    {
                        downloadItemViewHolder.status.setText(R.string.retry);
                        downloadItemViewHolder.status.setTextSize(2, 14F);
                        TextView textview = downloadItemViewHolder.status;
                        Resources resources = tempNoNetworkFragment.getResources();
                        int colorRes = R.color.app_list_status_yellow;

                        textview.setTextColor(resources.getColor(colorRes));
                    }
                    break;

                // Covers -1 and every status not listed above: a download button with the
                // formatted price in green 14sp.
                default:
                    downloadItemViewHolder.installButton.setImageResource(R.drawable.topic_btn_download);
                    if(downloadItemViewHolder.status != null)
                    {
                        TextView priceView = downloadItemViewHolder.status;
                        String s = AppUtils.formatPrice(tempNoNetworkFragment.getActivity(), appItem.getMCoin());
                        priceView.setText(s);
                        TextView sizeView = downloadItemViewHolder.status;
                        float textSize = 14F;

                        sizeView.setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                textSize
                        );
                        downloadItemViewHolder.status.setTextColor(tempNoNetworkFragment.getResources().getColor(R.color.app_list_status_green));
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutinflater,
            ViewGroup viewgroup,
            Bundle bundle
    )
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutinflater.inflate(R.layout.home_list_no_network, viewgroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Must run before the adapter is created, because the adapter's constructor reads
        // changelog and uses this flag to decide which rows to add.
        boolean flag = loadChangelog();
        if(adapter == null)
            adapter = new OfflineListAdapter(this, flag);
        setListAdapter(adapter);
    }

    @Override
    protected final void refresh()
    {
    }

    @Override
    protected final void onRetry(int i)
    {
    }

    @Override
    public void onResume()
    {
        // The cast means this fragment must be hosted by MainActivity; the header is set to alpha
        // 1.0, fully opaque, each time the fragment resumes.
        super.onResume();
        ((MainActivity)getActivity()).setHeaderAlpha(1.0F);
    }

    // Reacts to a click on an item according to the app's download/install status.
    public static void handleItemAction(AppActionHelper appActionHelper, NoNetworkFragment tempNoNetworkFragment, AppListEntry item, int position)
    {
        // statusMap is read at click time, not the value shown when the row was bound. Missing
        // packages become -1, which no case handles, so the click does nothing.
        Integer integer = AppsStatusProvider.statusMap.get(item.app.packageName);
        int i;
        if(integer == null)
            i = -1;
        else
            i = integer.intValue();
        switch (i) {
            case 200:
                // Status 200 starts an install and logs an analytics event whose label depends on
                // the row's category: not_install for category 1, update for anything else.
                appActionHelper.installDownloadedApp(item.app.packageName);
                if(item.category == 1)
                {
                    Context context = tempNoNetworkFragment.getActivity();
                    Analytics.trackEvent(context, "offline", "click_button", "not_install", 1L);
                    return;
                } else
                {
                    Context context = tempNoNetworkFragment.getActivity();
                    Analytics.trackEvent(context, "offline", "click_button", "update", 1L);
                    return;
                }

            case 210:
            case 300:
                // For 210 and 300 the install is opened only when position is 1;
                // OfflineListAdapter passes AppUtils.getAppStatus in that argument.
                if(position == 1)
                    appActionHelper.installDownloadedApp(item.app.packageName);
                return;

            // 600 launches the package. Every other status leaves the switch with no action.
            case 600:
                appActionHelper.launchApp(item.app.packageName);
                return;
        }
    }

    /**
     * Returns true only when the stored config has an upgrade object whose latestInterVersion
     * equals this app's installed versionCode. In that case it also fills changelog with the
     * toString of each log entry, joined with no separator. A missing config, no upgrade object, a
     * version mismatch, a JSON error or a missing package info all return false. Example:
     * versionCode 42 and latestInterVersion 42 with a two-entry log gives true and both entries
     * back to back.
     */
    private boolean loadChangelog()
    {
        boolean flag;
        String s;
        flag = false;
        // Mode 0 is Context.MODE_PRIVATE. The whole config is one JSON string stored under the
        // same name as its preferences file.
        s = getActivity().getSharedPreferences("CONFIG_DETAILS", 0).getString("CONFIG_DETAILS", null);
        // An empty or absent config returns false before any parsing.
        if (TextUtils.isEmpty(s)) return flag;
        try
        {
            JsonObject jsonobject = (new JsonObject(s)).getObject("upgrade");
            if(jsonobject != null)
            {
                int i = jsonobject.getInt("latestInterVersion");
                PackageManager packagemanager = getActivity().getPackageManager();
                try
                {
                    int j;
                    j = packagemanager.getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                    // Only an exact version match shows the log, so a changelog meant for another
                    // build is ignored.
                    if(i == j)
                    {
                        ConfigNode confignode = jsonobject.getArray("log");
                        StringBuilder stringbuilder = new StringBuilder();
                        int k = 0;
                        while(k < confignode.size()) 
                        {
                            stringbuilder.append(confignode.get(k).toString());
                            k++;
                        }
                        changelog = stringbuilder.toString();
                        flag = true;
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (JsonException e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Defaults to true, so the changelog shows until OfflineListAdapter stores false after adding
     * it once.
     */
    public final boolean shouldShowChangelog()
    {
        return PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getBoolean("changelog_already_show", true);
    }

}
