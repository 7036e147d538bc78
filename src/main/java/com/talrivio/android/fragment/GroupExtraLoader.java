/*
 * Loads one page of a group's extra items from the "apps/extra_group" endpoint. Each GroupExtra
 * message becomes a GroupExtraItem for GroupExtraGridAdapter. The page count and title are written to
 * the static fields of GroupExtraGridFragment, which the adapter and the fragment read later. A null or
 * empty response yields null rather than an empty list.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.GroupExtraRequest;
import me.beldavia.model.GroupExtraItem;
import me.beldavia.protobuf.GroupExtraListProto;
import me.beldavia.protobuf.GroupExtraProto;

public final class GroupExtraLoader extends BaseAsyncLoader<GroupExtraItem>
{
  private int page = 0;
  private int groupId;

  public GroupExtraLoader(Context context, int page, int groupId)
  {
    super(context);
    this.page = page;
    this.groupId = groupId;
  }

  @Override
  public final List<GroupExtraItem> loadItems()
  {
	  Context context = getContext();

    List<GroupExtraItem> items = null;

    GroupExtraRequest request = new GroupExtraRequest(context, "apps/extra_group");
    // The parameters are the group id and then the page, as decimal strings; group 12, page 0
    // sends "12" and "0".
    GroupExtraListProto.GroupExtraList extraList = (GroupExtraListProto.GroupExtraList)request.request(new String[] { String.valueOf(this.groupId), String.valueOf(this.page) });
    
    if ((extraList != null) && (extraList.getGroupExtraCount() > 0))
    {
      // These are written only on a non-empty response, so an empty page keeps the previous count
      // and title.
      GroupExtraGridFragment.pageCount = extraList.getPagesCount();
      GroupExtraGridFragment.groupTitle = extraList.getTitle();
      
      items = new ArrayList<GroupExtraItem>();
      List<GroupExtraProto.GroupExtra> extras = extraList.getGroupExtraList();
      int i = 0;
      while (i < extras.size()) {
    	  GroupExtraProto.GroupExtra extra = extras.get(i);
    	  GroupExtraItem item = new GroupExtraItem();
    	  
    	  // The type selects the row layout in GroupExtraGridAdapter, groupTitle fills type 1 rows and
    	  // app fills type 2 cells.
    	  item.type = extra.getType();
    	  item.imageTitle = extra.getImageTitle();
    	  item.groupTitle = extra.getGroupTitle();
    	  item.app = extra.getApp();
    	  items.add(item);
    	 
    	  ++i;
      }
    }
    return items;
  }
}
