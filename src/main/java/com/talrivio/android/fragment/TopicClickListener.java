/*
 * Click handler for the app-list view in RecommendFragment. It starts TopicHomeActivity from the
 * fragment and then logs a search_home analytics event labelled applists with value 1.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.TopicHomeActivity;
import me.beldavia.utility.Analytics;

final class TopicClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    TopicClickListener(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        Intent topicIntent = new Intent(fragment.getActivity(), TopicHomeActivity.class);
        fragment.startActivity(topicIntent);
        Analytics.trackEvent(fragment.getActivity(), "search_home", "-", "applists", 1);
    }
}
