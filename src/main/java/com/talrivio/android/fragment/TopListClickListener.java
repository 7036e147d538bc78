/*
 * Click handler for the top-list view in RecommendFragment. It starts TopListActicity from the
 * fragment and then logs a search_home analytics event labelled top_list with value 1.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.TopListActicity;
import me.beldavia.utility.Analytics;

final class TopListClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    TopListClickListener(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TopListActicity.class);
        fragment.startActivity(intent);
        Analytics.trackEvent(fragment.getActivity(), "search_home", "-", "top_list", 1);
    }
}
