package com.talrivio.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talrivio.android.R;

final class NavItemClickListener implements OnItemClickListener {
    final SideMenuFragment owner;

    NavItemClickListener(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SideMenuFragment.onMenuItemClick(owner, parent, position);
    }
}
