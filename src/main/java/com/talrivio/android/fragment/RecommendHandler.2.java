package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend;
import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend.SearchRecommendItem;

/**
 * Messages are ignored once the fragment is detached. A what of 0 shows the error; any other what
 * must carry a SearchRecommend in obj.
 */
final class RecommendHandler extends Handler {

    final RecommendFragment fragment;

    RecommendHandler(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (fragment.isAdded()) {
        // what == 0 signals a failed load
        if (paramMessage.what == 0) {
            fragment.showError();
        } else {
            SearchRecommend localSearchRecommend = (SearchRecommend) paramMessage.obj;
            List<SearchRecommendItem> localObject1 = localSearchRecommend.getItemList();
            DisplayMetrics dm = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int deviceWidth = dm.widthPixels;
            int deviceHeigth = dm.heightPixels;
            final float xdpi = dm.density;
            int ydpi = dm.densityDpi;
            // Each grid row counts as 49 dp, scaled by densityDpi/160. Portrait assumes 2 items
            // per row and landscape 5, with integer division. For example, 9 items in portrait at
            // 480 dpi give 9/2 = 4 rows, 4 * 49 = 196, and 196 * 480 / 160 = 588 px.
            if(fragment.getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                int tempHeight = ydpi * (((((localObject1.size()/2) * 49)))) / 160;
                LinearLayout.LayoutParams rawlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,tempHeight);
                fragment.recommendGrid.setLayoutParams(rawlayoutParams);
            }else{
                int tempHeight = ydpi * (((((localObject1.size()/5) * 49)))) / 160;
                LinearLayout.LayoutParams rawlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,tempHeight);
                fragment.recommendGrid.setLayoutParams(rawlayoutParams);
            }
            // The hint is posted so it is applied after this message, and only while a parent
            // fragment exists.
            String hint = localSearchRecommend.getHint();
            if (!TextUtils.isEmpty(hint) && (SearchFragment) fragment.getParentFragment() != null) {
                fragment.rootView.post(new HintRunnable(this, hint));
            }

            // An empty item list is shown as an error, with the reload button.
            if(localObject1 != null && localObject1.size() != 0) {
                RecommendFragment.buildRowMap(fragment, localObject1);
                if(localObject1 != null && localObject1.size() > 0) {
                    SearchRecommendAdapter localSearchApplicationAdapter = new SearchRecommendAdapter(fragment);
                        localSearchApplicationAdapter.items = localObject1;
                    fragment.recommendGrid.setAdapter(localSearchApplicationAdapter);
                }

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
