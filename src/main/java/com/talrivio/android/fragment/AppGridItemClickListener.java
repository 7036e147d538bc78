/*
 * Opens the app detail screen when a grid cell of type 2 is clicked; clicks on rows of other types
 * and null objects are ignored.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.view.View;

import me.beldavia.model.GroupExtraItem;
import me.beldavia.ui.OnItemClickListener;
import me.beldavia.utility.AppUtils;

final class AppGridItemClickListener
  implements OnItemClickListener
{
  final GroupExtraGridFragment fragment;

  AppGridItemClickListener(GroupExtraGridFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public final void onItemClick(View view, Object object)
  {
    if (object != null)
    {
      try
      {
        // The cast fails for anything other than a GroupExtraItem. That exception, like one from a
        // null app, is printed and the click is dropped.
        GroupExtraItem item = (GroupExtraItem)object;
        // Type 2 is the app cell layout in GroupExtraGridAdapter; types 0 and 1 use the title layout.
        if (item.type != 2) return;
        Activity activity = fragment.getActivity();
        AppUtils.openAppDetails(activity, item.app.getId());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
