/*
 * List adapter for the offline screen. Its constructor builds a fixed list of AppListEntry rows
 * once, and it renders four row types. loadItems appends, in order: an optional changelog row
 * (type 1); a header (type 4) plus one row (type 2) per package from the first provider query; one
 * or two guide rows (type 3); then a header and rows from the second query. getView recycles views
 * by storing each layout's resource id as the view id and a matching holder as the tag, and it
 * wires clicks to listener classes that call back into NoNetworkFragment.
 */
package com.talrivio.android.fragment;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.model.AppListEntry;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class OfflineListAdapter extends BaseAdapter
{
    /**
     * Pixel size used for both the width and the height of each icon load. It is read from
     * resources after the list is built.
     */
    private int iconSize;
    /**
     * Filled once by loadItems and not changed afterwards, so the rows do not follow later status
     * changes until a new adapter is built.
     */
    private List<AppListEntry> items;
    final NoNetworkFragment fragment;
    /**
     * Flag from NoNetworkFragment.loadChangelog. It also limits the guide rows to one random
     * choice and picks the _o or _n analytics suffixes here and in the guide listeners.
     */
    boolean showChangelog;

    OfflineListAdapter(NoNetworkFragment fragment, boolean flag)
    {
        super();
        items = new ArrayList<>();
        this.fragment = fragment;
        showChangelog = flag;
        // fragment.changelog must already be loaded and the fragment attached, because loadItems
        // reads the changelog and calls getActivity for the provider queries.
        loadItems();
        iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
    }

    private void loadItems()
    {
        // All three conditions are needed: a changelog for this version, non-empty text, and the
        // preference still true.
        if(showChangelog && !TextUtils.isEmpty(fragment.changelog) && fragment.shouldShowChangelog())
        {
            AppListEntry changelogEntry = new AppListEntry();
            changelogEntry.type = 1;
            items.add(changelogEntry);
            // Writing false here means the changelog row appears in only one adapter build; commit
            // writes the preference synchronously.
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("changelog_already_show", false).commit();
        }
        // Rows with status 200 and bds 500 form category 2. The second query below takes status
        // 200 with any other bds as category 1, so each such row lands in exactly one group.
        Cursor downloadedCursor = fragment.getActivity().getContentResolver().query(
                AppsStatusProvider.getContentUri(fragment.getActivity()),
                new String[]{
                        "icon", "appname", "package", "version", "path"
                },
                "status = 200 AND bds = 500",
                null,
                null
        );
        // The header carries the row count for its title text. With zero rows neither the header
        // nor any entries are added, and the cursor is still closed.
        if(downloadedCursor != null && downloadedCursor.getCount() > 0)
        {
            AppListEntry header = new AppListEntry();
            header.type = 4;
            header.category = 2;
            header.count = downloadedCursor.getCount();
            items.add(header);
            while(downloadedCursor.moveToNext()) 
            {
                AppListEntry entry = new AppListEntry();
                ApkFileInfo apkfileinfo = new ApkFileInfo();
                apkfileinfo.iconUrl = downloadedCursor.getString(downloadedCursor.getColumnIndexOrThrow("icon"));
                apkfileinfo.name = downloadedCursor.getString(downloadedCursor.getColumnIndexOrThrow("appname"));
                apkfileinfo.packageName = downloadedCursor.getString(downloadedCursor.getColumnIndexOrThrow("package"));
                apkfileinfo.version = downloadedCursor.getString(downloadedCursor.getColumnIndexOrThrow("version"));
                apkfileinfo.path = downloadedCursor.getString(downloadedCursor.getColumnIndexOrThrow("path"));
                entry.app = apkfileinfo;
                entry.type = 2;
                entry.category = 2;
                items.add(entry);
            }
            downloadedCursor.close();
        }
        else if(downloadedCursor != null)
            downloadedCursor.close();
        AppListEntry uninstallGuide = new AppListEntry();
        uninstallGuide.type = 3;
        uninstallGuide.category = 1;
        AppListEntry apkGuide = new AppListEntry();
        apkGuide.type = 3;
        apkGuide.category = 2;
        // When a changelog version matched, only one guide row is shown, chosen at random with
        // equal odds. Otherwise both appear, the uninstall guide first.
        if(showChangelog)
        {
            if(new Random().nextBoolean())
                items.add(uninstallGuide);
            else
                items.add(apkGuide);
        } else
        {
            items.add(uninstallGuide);
            items.add(apkGuide);
        }
        Cursor updateCursor = fragment.getActivity().getContentResolver().query(
                AppsStatusProvider.getContentUri(fragment.getActivity()),
                new String[]{
                        "icon", "appname", "package", "version", "path"
                },
                "status = 200 AND bds != 500",
                null,
                null
        );
        if(updateCursor != null && updateCursor.getCount() > 0)
        {
            AppListEntry header = new AppListEntry();
            header.type = 4;
            header.category = 1;
            header.count = updateCursor.getCount();
            items.add(header);
            while(updateCursor.moveToNext()) 
            {
                AppListEntry entry = new AppListEntry();
                ApkFileInfo apkfileinfo = new ApkFileInfo();
                apkfileinfo.iconUrl = updateCursor.getString(updateCursor.getColumnIndexOrThrow("icon"));
                apkfileinfo.name = updateCursor.getString(updateCursor.getColumnIndexOrThrow("appname"));
                apkfileinfo.packageName = updateCursor.getString(updateCursor.getColumnIndexOrThrow("package"));
                apkfileinfo.version = updateCursor.getString(updateCursor.getColumnIndexOrThrow("version"));
                apkfileinfo.path = updateCursor.getString(updateCursor.getColumnIndexOrThrow("path"));
                entry.app = apkfileinfo;
                entry.type = 2;
                entry.category = 1;
                items.add(entry);
            }
            updateCursor.close();
        }
        else if(updateCursor != null)
            updateCursor.close();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Ids are plain positions, which stay stable because the list never changes after
        // construction.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // When the fragment is detached, the recycled view, possibly null, is returned unchanged.
        if(fragment.isAdded())
        {
            AppListEntry item = (AppListEntry)getItem(i);
            if(item != null) {
                switch (item.type) {
                    case 2:
                        DownloadItemViewHolder downloaditemviewholder;
                        // A recycled view is reused only when its id equals this layout's resource
                        // id, which is set below after inflating. That guarantees the tag is a
                        // DownloadItemViewHolder; any other view is replaced.
                        if(view != null && view.getId() == R.layout.home_nonetwork_download_item)
                        {
                            downloaditemviewholder = (DownloadItemViewHolder)view.getTag();
                        } else
                        {
                            downloaditemviewholder = new DownloadItemViewHolder();
                            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.home_nonetwork_download_item, null, false);
                            view.setId(R.layout.home_nonetwork_download_item);
                            downloaditemviewholder.name = (TextView)view.findViewById(R.id.home_nonetwork_item_tv_name);
                            downloaditemviewholder.version = (TextView)view.findViewById(R.id.home_nonetwork_item_tv_version);
                            downloaditemviewholder.status = (TextView)view.findViewById(R.id.home_nonetwork_item_tv_status);
                            downloaditemviewholder.icon = (ImageView)view.findViewById(R.id.home_nonetwork_iv_icon);
                            downloaditemviewholder.installButton = (ImageView)view.findViewById(R.id.home_nonetwork_item_iv_install);
                            view.setTag(downloaditemviewholder);
                        }
                        downloaditemviewholder.name.setText(item.app.name);
                        // Category 1 rows get a plain download caption, and category 2 rows put
                        // the version in an update caption. Each bind also logs an analytics
                        // event, so scrolling a row back into view logs it again.
                        if(item.category == 1)
                        {
                            downloaditemviewholder.version.setText(fragment.getActivity().getString(R.string.home_nonetwork_download));
                            Analytics.trackEvent(fragment.getActivity(), "offline_not_install");
                        } else {
                            downloaditemviewholder.version.setText(fragment.getActivity().getString(R.string.home_nonetwork_download_update, item.app.version));
                            Analytics.trackEvent(fragment.getActivity(), "offline_update");
                        }
                        if(item.app.iconUrl == null || item.app.iconUrl.length() == 0)
                            fragment.getImageLoader().displayImage("apk://" + item.app.path, downloaditemviewholder.icon, iconSize, iconSize);
                        else
                            fragment.getImageLoader().displayImage(item.app.iconUrl, downloaditemviewholder.icon, iconSize, iconSize);
                        // The package state is read twice. The first value drives the update look
                        // in bindStatus, and the second goes to both click listeners as their
                        // position argument.
                        int state = AppUtils.getAppStatus(item.app.packageName);
                        NoNetworkFragment.bindStatus(fragment, downloaditemviewholder, item.app, state);
                        int clickState = AppUtils.getAppStatus(item.app.packageName);
                        view.setOnClickListener(new OfflineRowClickListener(this, item, clickState));
                        downloaditemviewholder.installButton.setOnClickListener(new InstallClickListener(this, item, clickState));
                        break;

                    case 4:
                        OfflineTitleViewHolder offlinetitleviewholder;
                        if(view != null && view.getId() == R.layout.home_nonetwork_title)
                        {
                            offlinetitleviewholder = (OfflineTitleViewHolder)view.getTag();
                        } else
                        {
                            offlinetitleviewholder = new OfflineTitleViewHolder();
                            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.home_nonetwork_title, null, false);
                            view.setId(R.layout.home_nonetwork_title);
                            offlinetitleviewholder.title = (TextView)view.findViewById(R.id.home_tv_title);
                            view.setTag(offlinetitleviewholder);
                        }
                        // Category 1 headers use the download title strings and all others use the
                        // update title strings. A count of 1 takes the single form; larger counts
                        // take the multiple form with the number filled in.
                        if(item.category == 1)
                        {
                            if(item != null && item.count > 0)
                                if(item.count == 1)
                                    offlinetitleviewholder.title.setText(fragment.getActivity().getString(R.string.home_nonetwork_download_title_single));
                                else
                                if(item.count > 1)
                                    offlinetitleviewholder.title.setText(fragment.getActivity().getString(R.string.home_nonetwork_download_title_multiple, Integer.valueOf(item.count)));
                        }
                        else
                        if(item != null && item.count > 0)
                            if(item.count == 1)
                                offlinetitleviewholder.title.setText(fragment.getString(R.string.home_manage_update_title_single));
                            else
                            if(item.count > 1)
                                offlinetitleviewholder.title.setText(fragment.getString(R.string.home_manage_update_title_multiple, Integer.valueOf(item.count)));
                        // Headers get no click handler.
                        view.setOnClickListener(null);
                        break;

                    case 3:
                        OfflineGuideViewHolder offlineguideviewholder;
                        if(view != null && view.getId() == R.layout.home_nonetwork_manage_item)
                        {
                            offlineguideviewholder = (OfflineGuideViewHolder)view.getTag();
                        } else
                        {
                            offlineguideviewholder = new OfflineGuideViewHolder();
                            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.home_nonetwork_manage_item, null, false);
                            view.setId(R.layout.home_nonetwork_manage_item);
                            offlineguideviewholder.icon = (ImageView)view.findViewById(R.id.home_nonetwork_iv_manage);
                            offlineguideviewholder.label = (TextView)view.findViewById(R.id.home_nonetwork_tv_manage);
                            view.setTag(offlineguideviewholder);
                        }
                        // Category 1 opens the uninstall guide and category 2 the APK guide. The
                        // logged event ends in _o when a changelog version matched and _n
                        // otherwise.
                        if(item.category == 1)
                        {
                            offlineguideviewholder.icon.setImageResource(R.drawable.home_nonetwork_manage_uninstall);
                            view.setOnClickListener(new GuideUninstallClickListener(this));
                            offlineguideviewholder.label.setText(R.string.home_nonetwork_manage_uninstall);
                            if(showChangelog)
                                Analytics.trackEvent(fragment.getActivity(), "offline_guide_uninstall_o");
                            else
                                Analytics.trackEvent(fragment.getActivity(), "offline_guide_uninstall_n");
                        } else if(item.category == 2)
                        {
                            offlineguideviewholder.icon.setImageResource(R.drawable.home_nonetwork_manage_apk);
                            view.setOnClickListener(new GuideApkClickListener(this));
                            offlineguideviewholder.label.setText(R.string.home_nonetwork_manage_apk);
                            if(showChangelog)
                                Analytics.trackEvent(fragment.getActivity(), "offline_guide_apk_o");
                            else
                                Analytics.trackEvent(fragment.getActivity(), "offline_guide_apk_n");
                        }
                        break;

                    case 1:
                        ChangelogViewHolder changelogviewholder;
                        if(view != null && view.getId() == R.layout.home_nonetwork_changelog)
                        {
                            changelogviewholder = (ChangelogViewHolder)view.getTag();
                        } else
                        {
                            changelogviewholder = new ChangelogViewHolder();
                            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.home_nonetwork_changelog, null, false);
                            view.setId(R.layout.home_nonetwork_changelog);
                            changelogviewholder.changelogText = (TextView)view.findViewById(R.id.home_tv_changelog);
                            view.setTag(changelogviewholder);
                        }
                        // Shows the text loaded by NoNetworkFragment.loadChangelog and logs a view
                        // event on every bind.
                        changelogviewholder.changelogText.setText(fragment.changelog);
                        Analytics.trackEvent(fragment.getActivity(), "offline_changelog");
                        break;
                }
            }
        }
        return view;
    }
}
