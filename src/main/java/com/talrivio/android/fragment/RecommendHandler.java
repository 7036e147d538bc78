package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

final class RecommendHandler extends Handler {
    final DownloadFragment fragment;

    RecommendHandler(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    /**
     * Receives a list of recommended apps in msg.obj and appends them to the list as a footer.
     */
    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            final List<AppListItemProto.AppListItem> recommendItems = (List<AppListItemProto.AppListItem>) msg.obj;
            LinearLayout recommendLayoutView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.recommand_rocket, null, false);
            // Binds the first three items, but only when the list holds more than three. Otherwise
            // the slots stay unfilled.
            if ((recommendItems != null) && (recommendItems.size() > 3)) {
                for (int i = 0; i < 3; i++) {
                    String appName = recommendItems.get(i).getName();
                    String appId = recommendItems.get(i).getId();
                    String iconURL = recommendItems.get(i).getIconURL();
                    if (i == 0) {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_1, appId, appName, iconURL);
                    } else if (i == 1) {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_2, appId, appName, iconURL);
                    } else {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_3, appId, appName, iconURL);
                    }
                }
            }
            // The footer is added even when no item was bound.
            fragment.listView.addFooterView(recommendLayoutView);
        }
    }
}
