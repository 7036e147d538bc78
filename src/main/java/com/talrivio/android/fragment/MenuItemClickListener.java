/*
 * Runs a menu item's action on click; items with no action, such as blank cells, ignore the click.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

  MenuItemClickListener(MyAppsMenuAdapter adapter, me.beldavia.model.MenuItem menu) {
    this.adapter = adapter;
    this.menuItem = menu;
  }

  final MyAppsMenuAdapter adapter;
  final me.beldavia.model.MenuItem menuItem;

  @Override
  public final void onClick(View view) {
    if(menuItem.action != null) {
       menuItem.action.execute();
    }
  }
}
