/*
 * Opens the ImageShareActivity screen from the hub's first header and logs a more event under
 * MainPage_Hub. It keeps only the fragment, so it does not depend on any row.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.ImageShareActivity;
import me.beldavia.utility.Analytics;

final class MoreClickListener implements View.OnClickListener {

    final HomeFragment parent;

    MoreClickListener(HomeFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.getActivity(), ImageShareActivity.class);
        parent.getActivity().startActivity(intent);
        Analytics.trackEvent(parent.getActivity(), "MainPage_Hub", "more", null, 1L);
    }

}
