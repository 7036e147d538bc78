/*
 * Click handler for the type 1 row button: sends the bound item, with its index looked up at click
 * time, to the fragment's handleItemClick.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;

final class TextOperationClickListener implements View.OnClickListener {
    final ExtraAppListAdapter outer;
    final AppListItemProto.AppListItem item;

    TextOperationClickListener(ExtraAppListAdapter outer, AppListItemProto.AppListItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        outer.fragment.handleItemClick(item, outer.getPosition(item));
    }
}
