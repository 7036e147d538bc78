package me.beldavia.model;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.GroupExtraProto;

public class GroupExtraItem {

	public int type;
	public GroupExtraProto.GroupExtra.ImageTitle imageTitle;
	public GroupExtraProto.GroupExtra.GroupTitle groupTitle;
	public AppListItemProto.AppListItem app;
}
