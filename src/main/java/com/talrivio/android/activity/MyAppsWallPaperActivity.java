package com.talrivio.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsWallPaperFragment;
import com.talrivio.android.fragment.WallpaperListFragment;

import me.beldavia.utility.Analytics;

/**
 * Wallpaper screen with a multi-select action mode for bulk delete and select all.
 */
public class MyAppsWallPaperActivity extends ContainerActivity {

    /**
     * enterMultiSelectMode creates a new action mode only while this is null.
     */
    public android.support.v7.view.ActionMode actionMode;
    /**
     * Set when an action mode starts and cleared by resetMultiSelectFlag; Back checks it.
     */
    boolean multiSelectMode = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsWallPaperFragment.class, null, MyAppsWallPaperFragment.class.getName(), false, TransitionType.DISABLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // In multi-select, Back leaves that mode and is consumed instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (multiSelectMode) {
                exitMultiSelectMode();
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    final void exitMultiSelectMode() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyAppsWallPaperFragment.class.getName());
        // Acts only when the tagged fragment is a WallpaperListFragment; otherwise the selection
        // and action mode stay as they are.
        if (fragment instanceof WallpaperListFragment) {
            ((WallpaperListFragment) fragment).clearSelection();
            finishMultiSelectMode();
        }
    }

    public final boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public final void enterMultiSelectMode() {
        // This guard stops a second call from starting another action mode or counting the
        // analytics event twice.
        if (actionMode == null){
            actionMode = startSupportActionMode(new ActionModeCallback(this));
            multiSelectMode = true;
            Analytics.trackEvent(this, "myapp_wallpapers", "select_multiple", "enter_select_multiple", 1L);
        }
    }

    public final void finishMultiSelectMode() {
        if (actionMode != null) {
            // Only ends the action mode; multiSelectMode is cleared separately through
            // resetMultiSelectFlag.
            actionMode.finish();
        }
    }

    // Called from the action mode callback to delete the selected wallpapers.
    final void deleteSelectedWallpapers() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyAppsWallPaperFragment.class.getName());
        if (fragment instanceof WallpaperListFragment) {
            ((WallpaperListFragment) fragment).deleteSelected();
            // The delete is tracked only when the fragment was there to perform it.
            Analytics.trackEvent(this, "myapp_wallpapers", "select_multiple", "delete", 1L);
        }
    }

    // Called from the action mode callback to select every wallpaper.
    final void selectAllWallpapers() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MyAppsWallPaperFragment.class.getName());
        if (fragment instanceof WallpaperListFragment) {
            ((WallpaperListFragment) fragment).toggleSelectAll();
        }
    }

    // Called from the action mode callback once the action mode is gone.
    final boolean resetMultiSelectFlag() {
        multiSelectMode = false;
        return false;
    }
}
