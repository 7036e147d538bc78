/*
 * Records a first praise of a hub item. The link is added to the fragment's likes, the count view
 * turns blue with the praised icon and pulses, the action is saved, and a background thread
 * reports the rating. Later clicks do nothing while isLiked returns true for the link.
 */
package com.talrivio.android.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.UserActionStore;

final class PraiseClickListener implements View.OnClickListener {
    final HomeFragment parent;
    final String link;
    final TextView praiseView;
    final HomePageListProto.HomePageList.HomePageListItem item;

    PraiseClickListener(HomeFragment parent, String link, TextView praiseView, HomePageListProto.HomePageList.HomePageListItem item) {
        this.parent = parent;
        this.link = link;
        this.praiseView = praiseView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!parent.isLiked(link)) {
            parent.addLike(link);

            praiseView.setTextColor(parent.getResources().getColor(R.color.home_itme_blue));
            Drawable drawable = parent.getResources().getDrawable(R.drawable.home_item_praised);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseView.setCompoundDrawables(drawable, null, null, null);
            final View target = praiseView;
            // The values run 1.0, 1.3, 1.0, and ScaleUpdateListener applies each one as the view's
            // X and Y scale.
            com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "zoom", new float[]{1.0f, 1.3f, 1.0f}).clone();
            anim.start();
            anim.addUpdateListener(new ScaleUpdateListener(target));

            // Action code 1 under item type 1 is the code HubItemViews counts as the user's own
            // praise.
            UserActionStore.saveActionAsync(parent.getActivity(), 1, item.getLink(), 1);

            // The rating call runs on a new thread rather than the click thread.
            new Thread(new PraiseReportRunnable(this)).start();
        }
    }

}
