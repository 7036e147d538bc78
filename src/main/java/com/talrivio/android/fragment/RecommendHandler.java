/*
 * Two handlers that turn loaded recommendation data into views. The outer one takes a list of app
 * items from its message, binds the first three into a recommand_rocket layout and adds it as a
 * footer of the download fragment's list. The nested Search handler serves RecommendFragment: it
 * sizes the recommendation grid to the item count, posts a non-empty hint, and either fills the
 * grid or shows the error state. Both do nothing once their fragment is detached.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend;
import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend.SearchRecommendItem;

final class RecommendHandler extends Handler {
    final DownloadFragment fragment;

    RecommendHandler(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            // msg.obj must hold a List of AppListItem; a null list is allowed and leaves the slots
            // unbound.
            final List<AppListItemProto.AppListItem> recommendItems = (List<AppListItemProto.AppListItem>) msg.obj;
            LinearLayout recommendLayoutView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.recommand_rocket, null, false);
            // Binds the first three items, but only when the list holds at least three. Otherwise
            // the slots stay unfilled.
            if ((recommendItems != null) && (recommendItems.size() >= 3)) {
                for (int i = 0; i < 3; i++) {
                    String appName = recommendItems.get(i).getName();
                    String appId = recommendItems.get(i).getId();
                    String iconURL = recommendItems.get(i).getIconURL();
                    // Indexes 0, 1 and 2 map to the slot ids id_recommand_1, id_recommand_2 and
                    // id_recommand_3, in that order.
                    if (i == 0) {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_1, appId, appName, iconURL);
                    } else if (i == 1) {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_2, appId, appName, iconURL);
                    } else {
                        fragment.bindRecommendItem(recommendLayoutView, R.id.id_recommand_3, appId, appName, iconURL);
                    }
                }
            }
            // The footer is added whether or not slots were bound, so a short list still adds the
            // layout with empty slots.
            fragment.listView.addFooterView(recommendLayoutView);
        }
    }

    /**
     * Handler for RecommendFragment's search recommendations; msg.obj is a SearchRecommend
     * whenever what is not 0.
     */
    static final class Search extends Handler {

        final RecommendFragment fragment;

        Search(RecommendFragment frag) {
            fragment = frag;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (fragment.isAdded()) {
            // what == 0 signals a failed load
            if (msg.what == 0) {
                fragment.showError();
            } else {
                SearchRecommend recommend = (SearchRecommend) msg.obj;
                List<SearchRecommendItem> items = recommend.getItemList();
                DisplayMetrics dm = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int densityDpi = dm.densityDpi;
                // Each grid row counts as 49 dp, scaled by densityDpi/160. Portrait assumes 2 items
                // per row and landscape 5, counting a partial row as a full one. For example, 9 items in
                // portrait at 480 dpi give 5 rows, 5 * 49 = 245, and 245 * 480 / 160 = 735 px.
                if(fragment.getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                    int tempHeight = densityDpi * (((((items.size() + 1)/2) * 49))) / 160;
                    LinearLayout.LayoutParams rawlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,tempHeight);
                    fragment.recommendGrid.setLayoutParams(rawlayoutParams);
                }else{
                    // (items.size() + 4) / 5 rounds up, so 11 items in landscape give 3 rows; at
                    // 320 dpi that is 3 * 49 * 320 / 160 = 294 px.
                    int tempHeight = densityDpi * (((((items.size() + 4)/5) * 49))) / 160;
                    LinearLayout.LayoutParams rawlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,tempHeight);
                    fragment.recommendGrid.setLayoutParams(rawlayoutParams);
                }
                // The hint is posted to rootView through HintRunnable, so it is applied on a later
                // pass of the view's message queue. This happens only when the fragment sits
                // inside a parent fragment.
                String hint = recommend.getHint();
                if (!TextUtils.isEmpty(hint) && fragment.getParentFragment() != null) {
                    fragment.rootView.post(new HintRunnable(this, hint));
                }

                if(items != null && items.size() != 0) {
                    // buildRowMap runs on the fragment before the adapter is attached, using the
                    // same item list that the adapter then shows.
                    RecommendFragment.buildRowMap(fragment, items);
                    if(items != null && items.size() > 0) {
                        SearchRecommendAdapter adapter = new SearchRecommendAdapter(fragment);
                            adapter.items = items;
                        fragment.recommendGrid.setAdapter(adapter);
                    }

                    // Loading is hidden and the container shown only for a non-empty list; an
                    // empty list goes to the error state.
                    fragment.hideLoading();
                    fragment.recommendContainer.setVisibility(View.VISIBLE);
                }
                else {
                    fragment.showError();
                }
                return;
            }
        }
        }
    }
}
