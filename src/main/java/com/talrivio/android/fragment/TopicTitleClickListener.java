/*
 * Opens TopicListActivity for a topic group when its title bar is tapped, passing the group id and
 * title as the ID and TITLE extras, then logs a "topicHome"/"more" analytics event. The event
 * label joins title and id with a slash, and a null title becomes empty, so id 5 with no title
 * gives "/5".
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.TopicListActivity;
import me.beldavia.utility.Analytics;

final class TopicTitleClickListener implements View.OnClickListener {
		
        final TopicHomeFragment fragment;
        final String           title;
        final int              topicId;
    
        TopicTitleClickListener(TopicHomeFragment fragment, int topicId, String title) {
    		this.fragment = fragment;
    		this.topicId  = topicId;
    		this.title    = title;
    	}

    	@Override
        public final void onClick(View view) {
    		Bundle bundle = new Bundle();
    		bundle.putInt("ID", topicId);
    		bundle.putString("TITLE", title);
    		Intent intent = new Intent(fragment.getActivity(), TopicListActivity.class);
    		intent.putExtras(bundle);
    		fragment.startActivity(intent);
    		String _title = (title == null)?"":title;
    		Analytics.trackEvent(fragment.getActivity(), "topicHome", "more", _title+"/"+topicId, 1L);
    	}
    }
