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

        owner.performAction(parent, position);
        // Compares the view id with a layout resource id. Header rows also toggle their section
        // after the action runs.
        if (view.getId() == (R.layout.side_navigation_menu_item_header)) {
            this.owner.adapter.toggleSection(position);
        }
    }
}
