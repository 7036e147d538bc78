package me.beldavia.model;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.GroupExtraProto;
import me.beldavia.ui.RowItem;

public class GroupExtraItem implements RowItem {

	public int type;
	public GroupExtraProto.GroupExtra.ImageTitle imageTitle;
	public GroupExtraProto.GroupExtra.GroupTitle groupTitle;
	public AppListItemProto.AppListItem app;

	/** Image and group titles (types 0 and 1) take a whole row; apps (type 2) share rows. */
	@Override
	public boolean isFullRow() {
		return type != 2;
	}

	@Override
	public int getViewType() {
		return type;
	}
}
