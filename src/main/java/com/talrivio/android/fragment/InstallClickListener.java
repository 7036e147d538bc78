/*
 * Install-button click handler that behaves like the row handler. It passes the entry and the
 * bind-time package state to NoNetworkFragment.handleItemAction with the fragment's actionHelper.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.AppListEntry;

final class InstallClickListener implements android.view.View.OnClickListener
{
    final AppListEntry item;
    final int position;
    final OfflineListAdapter adapter;

    InstallClickListener(OfflineListAdapter adapter, AppListEntry item, int position)
    {
        super();
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        NoNetworkFragment.handleItemAction(adapter.fragment.actionHelper, adapter.fragment, item, position);
    }
}
