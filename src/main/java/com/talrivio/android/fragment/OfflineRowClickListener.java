/*
 * Row click handler for a downloaded-package entry. It passes the entry and the package state
 * captured at bind time to NoNetworkFragment.handleItemAction, using the fragment's actionHelper.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.AppListEntry;

final class OfflineRowClickListener implements android.view.View.OnClickListener
{
    final AppListEntry item;
    final int position;
    final OfflineListAdapter adapter;

    OfflineRowClickListener(OfflineListAdapter adapter, AppListEntry item, int position)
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
