/*
 * Binds each MenuItem to a grid cell that shows an icon, a title and a count badge, and attaches a
 * listener that runs the item's action. A cell is reused only when its id equals the layout
 * resource id set when it was inflated, with a MenuViewHolder stored in its tag.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import me.beldavia.model.MenuItem;

import java.util.List;

final class MyAppsMenuAdapter extends ArrayAdapter<MenuItem> {
  final MyAppsMenuFragment fragment;
  /**
   * This is the same list handed to ArrayAdapter, so getView reads the adapter's own items.
   */
  private List<MenuItem> menuItems;

  public MyAppsMenuAdapter(MyAppsMenuFragment myAppsFragment,Context context, List<MenuItem> menuDatas) {
    super(context, 0, menuDatas);
    this.fragment = myAppsFragment;

    this.menuItems = menuDatas;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    MenuViewHolder holder;
    // New cells get the layout resource id as their view id, so any recycled view without that id
    // is replaced by a fresh inflation.
    if ((convertView == null) || (convertView.getId() != R.layout.myapps_main_gridview_item)) {
      holder = new MenuViewHolder();
      // Inflated with a null parent, so the root's layout params from the XML are not applied.
      convertView = fragment.getLayoutInflater(null).inflate(R.layout.myapps_main_gridview_item, null);
      convertView.setId(R.layout.myapps_main_gridview_item);

      holder.icon = ((ImageView) convertView.findViewById(R.id.myapps_menu_icon));
      holder.nameView = ((TextView) convertView.findViewById(R.id.myapps_menu_name));
      holder.cornerView = ((TextView) convertView.findViewById(R.id.corner_myapps_main));
      convertView.setTag(holder);
    } else {
      holder = (MenuViewHolder) convertView.getTag();
    }
    MenuItem menu = menuItems.get(position);
    // An unset iconResId of 0, as on blank items, hides the icon but keeps its space.
    if (menu.iconResId > 0) {
      holder.icon.setVisibility(View.VISIBLE);
      holder.icon.setImageResource(menu.iconResId);
    } else {
      holder.icon.setVisibility(View.INVISIBLE);// blank place
    }
    holder.nameView.setText(menu.title);
    // The badge shows only a positive count; for example 3 shows "3", while 0 removes the badge
    // with GONE.
    if (menu.count > 0) {
      holder.cornerView.setVisibility(View.VISIBLE);
      holder.cornerView.setText(String.valueOf(menu.count));
    } else {
      holder.cornerView.setVisibility(View.GONE);
    }

    // A new listener is made on every bind, so a recycled cell always runs the action of the item
    // it now shows.
    convertView.setOnClickListener(new MenuItemClickListener(this,menu));

    return convertView;
  }
}
