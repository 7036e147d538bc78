/*
 * Click handler that toggles which package's change log is expanded in the owning fragment, then
 * asks the fragment's adapter to redraw so getView applies the new state.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ExpandToggleListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final UpdateListAdapter adapter;

    ExpandToggleListener(UpdateListAdapter listAdapter, String s)
    {
        adapter = listAdapter;
        packageName = s;
    }

    @Override
    public final void onClick(View view)
    {
        // Only one package name is stored, so clicking the expanded package collapses it, while
        // clicking any other package replaces it.
        if (adapter.owner.initialized && adapter.owner.statusText != null && adapter.owner.statusText.equals(packageName))
        {
            adapter.owner.statusText = null;
            adapter.owner.initialized = false;
        } else
        {
            adapter.owner.statusText = packageName;
            adapter.owner.initialized = true;
        }
        adapter.owner.adapter.notifyDataSetChanged();
    }
}
