/*
 * Binds pages of app list items into checkbox rows and drives the paging loader for
 * SyncAppsListFragment. Each row's checked state comes from the fragment's selectedApps, and each
 * bind attaches fresh listeners that toggle that list. Loading goes through the fragment:
 * onCreateLoader asks it for a SyncAppsListLoader for the requested page, and the page count comes
 * from its cached totalPages.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public final class SyncAppsAdapter extends LoaderListAdapter<AppListItemProto.AppListItem> {

    /**
     * Owning fragment; the listeners reach selectedApps, the buttons and the page count through
     * it.
     */
    final SyncAppsListFragment fragment;

    private int iconSize;

    public SyncAppsAdapter(SyncAppsListFragment fragment, Activity activity, AdapterCallbacks callbacks) {
        super(activity, callbacks);
        this.fragment = fragment;
        iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);

    }

    // The page count is cached for every instance in SyncAppsListFragment.totalPages.
    static void clearCache() {
        SyncAppsListFragment.totalPages = 0;
    }

    @Override
    public final int getPageCount() {
        return fragment.getPageCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppListItemProto.AppListItem appListItemProto = (AppListItemProto.AppListItem) getItem(position);
        AppListItemProto.AppListItem item = appListItemProto;
        SyncAppViewHolder tag;
        // A row is reused only if this adapter built it. The layout id doubles as the view id to
        // mark such rows, so other views are never cast to SyncAppViewHolder.
        if (convertView != null && convertView.getId() == R.layout.myapps_list_item_checkbox) {
            tag = (SyncAppViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the row takes no layout params from the list here.
            convertView = fragment.getLayoutInflater(null).inflate(R.layout.myapps_list_item_checkbox, null);
            convertView.setId(R.layout.myapps_list_item_checkbox);
            tag = new SyncAppViewHolder();
            tag.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            tag.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            tag.nameView = (TextView) convertView.findViewById(R.id.app_name);
            tag.sizeView = (TextView) convertView.findViewById(R.id.app_size);
            tag.versionView = (TextView) convertView.findViewById(R.id.app_version);
            convertView.setTag(tag);
        }
        tag.nameView.setText(item.getName());
        tag.sizeView.setText(item.getApkSize());
        tag.versionView.setText(fragment.getString(R.string.Version) + item.getVersion());
        fragment.getActivity();
        // Install status lookup; the result is not used.
        if (fragment.isAdded() && (Integer) AppsStatusProvider.statusMap.get(item.getId()) == null) {
            Integer.valueOf(-1);
        }

        // Checked state is set on every bind because a recycled row still shows the previous
        // item's state.
        tag.checkBox.setChecked(fragment.selectedApps != null && fragment.selectedApps.contains(item));
        // New listeners are made on each bind so a recycled row toggles the item it now shows, not
        // the one it showed before.
        tag.checkBox.setOnClickListener(new CheckBoxClickListener(this, item));
        convertView.setOnClickListener(new ItemClickListener(this, item));
        final String iconUrl = item.getIconURL();

        // String.valueOf turns a null URL into the text "null" instead of throwing; the icon is
        // requested at the fragment's small icon size.
        fragment.getImageLoader().displayImage(String.valueOf(iconUrl), tag.icon, fragment.iconSize, fragment.iconSize);

        // currentPage is inherited from the base adapter; select-all appears only once it passes
        // the page count.
        if (currentPage > fragment.getPageCount()) {
            fragment.checkAll.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public final void selectAll() {
        // Replaces the fragment's list with a copy of the loaded items, so only rows the adapter
        // holds now become selected.
        fragment.selectedApps = new ArrayList<AppListItemProto.AppListItem>(getItems());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        fragment.selectedApps.clear();
        notifyDataSetChanged();
    }

    @Override
    public final Loader<List<AppListItemProto.AppListItem>> onCreateLoader(int id, Bundle args) {
        // The loader id is the page number, which becomes the loader's page.
        return fragment.createLoader(fragment.packageNames, id, fragment.getPageCount());
    }

    @Override
    public final void initLoader(int pagination) {
        // No load starts while the loading view is showing, and initLoader reuses an existing
        // loader with the same page id.
        if (fragment.isAdded() && fragment.loadingView.getVisibility() != View.VISIBLE) {
            fragment.getLoaderManager().initLoader(pagination, null, this);
        }

    }

    @Override
    public final void restartLoader(int pagination) {
        // Unlike initLoader, this drops any loader for the page id and loads again, with no
        // loading-view check.
        fragment.getLoaderManager().restartLoader(pagination, null, this);
    }

}
