package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

final class MenuItemLongClickListener implements ViewLongClickListener {
    final SideMenuFragment owner;

    MenuItemLongClickListener(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The view must be a TextView; any other view fails the cast.
        return SideMenuFragment.refreshPendingCount(owner, (TextView) view);
    }
}
