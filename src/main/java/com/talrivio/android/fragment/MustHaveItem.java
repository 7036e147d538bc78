/*
 * Row model for the must-have grid: type 0 is a full-width header that uses title and summary, and
 * any other type is an app cell that uses details; new items default to type 2.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.ui.RowItem;

public final class MustHaveItem implements RowItem {
  public String title;
  public int type = 2;
  public String summary;
  public AppDetailsProto.AppDetails details;

  @Override
  public final boolean isFullRow() {
    return this.type == 0;
  }

  @Override
  public final int getViewType() {
    return this.type;
  }
}
