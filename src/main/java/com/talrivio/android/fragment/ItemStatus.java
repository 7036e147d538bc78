/*
 * Row item keyed by status: 0 makes a full row of view type 0, and any other value gives view type
 * 1.
 */
package com.talrivio.android.fragment;

import me.beldavia.ui.RowItem;

final class ItemStatus
    implements RowItem
{
    public int status;
    public String subtitle;
    public String title;

    @Override
    public final boolean isFullRow()
    {
        return status == 0;
    }

    @Override
    public final int getViewType()
    {
        return status != 0 ? 1 : 0;
    }
}
