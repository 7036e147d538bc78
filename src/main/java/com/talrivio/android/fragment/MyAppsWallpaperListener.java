/*
 * Menu action that first records an analytics event (page my_apps_main, action click_button, label
 * myapp_wallpapers, value 1) and then starts MyAppsWallPaperActivity from the fragment's activity.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsWallPaperActivity;
import me.beldavia.utility.Analytics;

final class MyAppsWallpaperListener implements me.beldavia.model.MenuAction {

  MyAppsWallpaperListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {
    Analytics.trackEvent(fragment.getActivity(), "my_apps_main", "click_button", "myapp_wallpapers", 1L);
    Intent intent = new Intent(fragment.getActivity(), MyAppsWallPaperActivity.class);
    fragment.startActivity(intent);

  }
}
