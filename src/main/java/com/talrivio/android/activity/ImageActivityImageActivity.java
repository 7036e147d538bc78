package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseActivityImageActivity;
import com.talrivio.android.fragment.ImageBrowseListFragment;

import me.beldavia.utility.Analytics;

/**
 * Image browse list screen with a sort menu that forwards the chosen sort type to the list
 * fragment.
 */
public class ImageActivityImageActivity extends BaseActivityImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            showFragment(ImageBrowseListFragment.class, intent.getExtras(), ImageBrowseListFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The sort popup is anchored to the menu_sort view, and the item is still passed to super
        // afterwards.
        if (itemId == R.id.menu_sort) {
            View view = findViewById(R.id.menu_sort);
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.inflate(R.menu.menu_sort);
            popupMenu.setOnMenuItemClickListener(new SortMenuListener(this));
            popupMenu.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the sort only when a fragment tagged with ImageBrowseListFragment's class name is
     * present; otherwise the call does nothing.
     */
    public final void applySort(int i) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ImageBrowseListFragment.class.getName());
        if (fragment instanceof ImageBrowseListFragment) {
            ((ImageBrowseListFragment) fragment).setSortType(i);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_activity_image, menu);
        return true;
    }

    /**
     * Records an upload picture event tagged with the picture list page category.
     */
    @Override
    protected final void onSourceDialogShown() {
        Analytics.trackEvent(this, "functions_home_picshowlistpage", "uppic", "sendpic", 1L);
    }
}
