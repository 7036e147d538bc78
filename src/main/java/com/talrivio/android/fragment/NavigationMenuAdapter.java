/*
 * ArrayAdapter for the side navigation menu that draws NavigationMenuItem entries with two row
 * layouts: positions 0 and 1 use a header layout, and every other position uses an item layout
 * with an optional subtitle. The selected index is kept here, and setting it redraws the list.
 * Header rows take their icons from SideMenuFragment's static arrays and switch to the selected
 * icon and a grey title when their position is selected.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.layout.RobotoTextView;

final class NavigationMenuAdapter extends ArrayAdapter<NavigationMenuItem>{

	private Activity activity;
	private int selectedIndex = 0;
	
	public NavigationMenuAdapter(Activity activity, List<NavigationMenuItem> objects, int index) {
		// The resource id of -1 is never used, because getView inflates its own layouts.
		super(activity, -1, objects);
		this.activity = activity;
		this.selectedIndex = index;
	}
	
	public final void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public final int getSelectedIndex(){
		return selectedIndex;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so ListView recycles header and item
		// rows separately.
		return 2;// 0 is header, 1 is normal menu item
	}

	@Override
	public final int getItemViewType(int position) {
		// For example, positions 0 and 1 give type 0 (header) and position 2 gives type 1.
		return position < 2 ? 0 : 1;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent){
		final NavigationMenuItem menuItem = getItem(position);
		ListItemHolder holder = null;
		// The holder is built once per inflated row and kept in its tag; a recycled view is always
		// of the same type, so its holder has the matching fields.
		if (convertView == null) {
			holder = new ListItemHolder();
			// inflate view
			if (getItemViewType(position) == 0) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.side_navigation_menu_item_header, null);
				convertView.setId(R.layout.side_navigation_menu_item_header);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.icon_left);
				holder.title = (RobotoTextView) convertView
						.findViewById(R.id.item_name);
				holder.badge = (RobotoTextView) convertView
						.findViewById(R.id.corner);
			} else {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.side_navigation_menu_item, null);
				convertView.setId(R.layout.side_navigation_menu_item);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.icon_left);
				holder.title = (RobotoTextView) convertView
						.findViewById(R.id.item_name);
				holder.subtitle = (RobotoTextView) convertView
						.findViewById(R.id.item_name_descp);
				holder.badge = (RobotoTextView) convertView
						.findViewById(R.id.corner);
			}
			convertView.setTag(holder);
		} else {
			 holder = (ListItemHolder) convertView.getTag();
		}
		// With a null item, the recycled view is returned as it is, still showing its old
		// contents.
		if (holder == null || menuItem == null)
			return convertView;
		if (holder.icon != null) {
			holder.icon.setImageResource(menuItem.iconRes);
		}
		if (holder.title != null) {
			holder.title.setText(menuItem.title);
		}
		if (holder.subtitle != null) {
			// A null or empty description hides the subtitle with GONE, so it takes no space.
			if (menuItem.description != null
					&& menuItem.description.length() > 0) {
				holder.subtitle.setText(menuItem.description);
				holder.subtitle.setVisibility(View.VISIBLE);
			} else
				holder.subtitle.setVisibility(View.GONE);
		}
		if (holder.badge != null) {
			// The badge is shown only when the rule's onLongClick, called with the badge view,
			// returns true; with no rule the badge is hidden.
			if (menuItem.cornerRule != null) {
				if (menuItem.cornerRule.onLongClick(holder.badge)) {
					holder.badge.setVisibility(View.VISIBLE);
				}
				else
					holder.badge.setVisibility(View.GONE);
			} else {
				holder.badge.setVisibility(View.GONE);
			}
		}
		// For header rows, the icon set above is overwritten from headerBackgrounds indexed by
		// position, so those arrays need entries for positions 0 and 1.
		if (getItemViewType(position) == 0) {
			holder.title.setTextColor(activity.getResources()
					.getColorStateList(R.color.slidemenu_head_title_color));
			holder.icon
					.setImageResource(SideMenuFragment.headerBackgrounds[position]);
			if (selectedIndex == position) {
				holder.title.setTextColor(activity.getResources().getColor(
						R.color.theme_color_grey));
				holder.icon
						.setImageResource(SideMenuFragment.selectedIcons[position]);
				convertView.setSelected(true);
			} else {
				convertView.setSelected(false);
			}
		}
		return convertView;
	}
}
