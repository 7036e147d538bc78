/*
 * Click handler for a row's operation button: passes the bound item to the fragment's
 * handleItemAction, along with the item's index looked up at click time, false, and the stored
 * value.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;

final class OperationClickListener implements View.OnClickListener {
    final ExtraAppListAdapter outer;
    final AppListItemProto.AppListItem item;
    /**
     * Receives the parsed app id from bindView.
     */
    final int position;

    OperationClickListener(ExtraAppListAdapter outer, AppListItemProto.AppListItem item, int position) {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        outer.fragment.handleItemAction(item, outer.getPosition(item), false, position);
    }
}
