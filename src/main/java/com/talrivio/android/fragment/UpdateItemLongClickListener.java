package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

final class UpdateItemLongClickListener implements ViewLongClickListener {

    final SideMenuFragment owner;

    UpdateItemLongClickListener(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Casts to TextView, so a long press on any other view type throws ClassCastException.
        return SideMenuFragment.showUpdateBadge(owner, (TextView) view);
    }
}
