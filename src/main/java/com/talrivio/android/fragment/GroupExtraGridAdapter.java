/*
 * Binds GroupExtraItem rows into the grid built by GridLoaderAdapter and starts page loads through
 * the fragment's LoaderManager. Each item's type picks its view: 0 and 1 inflate the title layout,
 * while 2 and any other value inflate the app cell. onCreateLoader builds a GroupExtraLoader for
 * the adapter's current page and the fragment's group id. The page count used for paging comes
 * from the static field that this loader writes. A null item is bound as a blank cell.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.LoadStateListener;
import com.talrivio.android.R;
import com.talrivio.android.base.GridLoaderAdapter;

import java.util.List;

import me.beldavia.model.GroupExtraItem;
import me.beldavia.ui.RowItem;

public final class GroupExtraGridAdapter extends GridLoaderAdapter
{
  final GroupExtraGridFragment fragment;

  @Override
  public final int getPageCount()
  {
    // The field is static, so this is the page count of the latest GroupExtraLoader result for any
    // group, and 0 before the first load.
    return GroupExtraGridFragment.pageCount;
  }

  @Override
  protected final View createView(RowItem item)
  {
	GroupExtraItem groupItem = (GroupExtraItem)item;
    if (groupItem != null)
    {
      switch (groupItem.type) {
      case 0:
      case 1:
    	  return this.fragment.getLayoutInflater(null).inflate(R.layout.extra_app_list_title, null);
      case 2:
    	  return this.fragment.getLayoutInflater(null).inflate(R.layout.app_grid_item, null);
      default:
    	  break;
      }
    }
    
    // Null items and unknown types fall through to the app cell layout.
    return this.fragment.getLayoutInflater(null).inflate(R.layout.app_grid_item, null);
  }

  @Override
  protected final void bindView(View view, RowItem item)
  {
	  GroupExtraItem groupItem = (GroupExtraItem)item;
	  if (groupItem != null) {
		  // Type 0 rows are left with their title layout unbound.
		  if (groupItem.type == 0)
		  {
			  return;
		  }
		  
		  if (groupItem.type == 1)
		  {
			  // Type 1 rows show the title text from the item's groupTitle.
			  TextView groupTitleView = (TextView)view.findViewById(R.id.group_title);
			  groupTitleView.setText(groupItem.groupTitle.getTitle());
			  return;
		  }
	  }
	  
	  GroupAppGridViewHolder holder;
	  // Views are recycled: the holder is built once per view and kept in its tag, so later binds
	  // skip the findViewById lookups.
	  if (view.getTag() == null) {
		  holder = new GroupAppGridViewHolder();
		  holder.icon = ((ImageView)view.findViewById(R.id.app_icon));
		  holder.name = ((TextView)view.findViewById(R.id.app_name));
		  holder.source = ((TextView)view.findViewById(R.id.app_source_marking));
		  holder.divider = view.findViewById(R.id.items_divider_v);
		  holder.ratingBar = ((RatingBar)view.findViewById(R.id.ratingbar));
		  holder.ratingNum = ((TextView)view.findViewById(R.id.rating_num));
		  view.setTag(holder);
		} else {
	      holder = (GroupAppGridViewHolder)view.getTag();
	    }

	// INVISIBLE rather than GONE keeps the empty cell's space in its row.
	if (groupItem == null)
	{
      holder.name.setVisibility(View.INVISIBLE);
      holder.source.setVisibility(View.INVISIBLE);
      holder.icon.setVisibility(View.INVISIBLE);
      holder.divider.setVisibility(View.INVISIBLE);
      holder.ratingBar.setVisibility(View.INVISIBLE);
      holder.ratingNum.setVisibility(View.INVISIBLE);
      view.setBackgroundDrawable(null);
    }
	else {
		// Shows again the children that an earlier null bind may have hidden on this recycled
		// view.
		holder.name.setVisibility(View.VISIBLE);
		holder.source.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		holder.ratingBar.setVisibility(View.VISIBLE);
		holder.ratingNum.setVisibility(View.VISIBLE);

		view.setBackgroundResource(R.drawable.item_background_holo_dark);

		holder.name.setText(groupItem.app.getName());

		holder.source.setVisibility(View.VISIBLE);

		// The source label is filled with the APK size text.
		holder.source.setText(groupItem.app.getApkSize());

		float rating = groupItem.app.getRatingAverage();
		holder.ratingBar.setRating(rating);

		String iconUrl = groupItem.app.getIconURL();
		// The image request goes through the fragment, which fetches it at the fragment's icon
		// size.
		this.fragment.loadImage(holder.icon, iconUrl);
	}
  }

  public GroupExtraGridAdapter(GroupExtraGridFragment fragment, Activity activity, int colSize, LoadStateListener listener)
  {
    super(activity, colSize, listener);
    this.fragment = fragment;
  }

  @Override
  protected final int getRowViewTypeCount()
  {
    // Counts the item types 0, 1 and 2 handled by createView and bindView.
    return 3;
  }

  @Override
  public final Loader<List<GroupExtraItem>> onCreateLoader(int id, Bundle args)
  {
    // The page comes from the adapter's page field, not from the loader id.
    return new GroupExtraLoader(this.fragment.getActivity(), this.page, this.fragment.groupId);
  }

  @Override
  public final void initLoader(int id)
  {
    // initLoader reuses an existing loader and its data for this id, while restartLoad below
    // discards that loader and loads again.
    this.fragment.getLoaderManager().initLoader(id, null, this);
  }

  @Override
  public final void restartLoader(int id)
  {
    this.fragment.getLoaderManager().restartLoader(id, null, this);
  }
}
