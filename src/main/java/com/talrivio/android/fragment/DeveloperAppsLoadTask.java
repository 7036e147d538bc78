/*
 * Fetches the first page of apps for developerName and, when enough come back, fills the
 * fragment's developer-apps cluster with cards. doInBackground stores the list in items and
 * returns whether to show it. onPostExecute reads items to build the cards and to decide whether
 * the title bar links to the full list through DeveloperAppsClickListener. onCancelled aborts the
 * shared loader request.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.api.DeveloperAppsRequest;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;
import me.beldavia.utility.AppUtils;

final class DeveloperAppsLoadTask
    extends BackgroundTask
{
    final AppDetailsFragment2 owner;
    List<AppListItemProto.AppListItem> items;
    DeveloperAppsRequest loader;
    String developerName;

    @Override
    public final void onPostExecute(Object obj)
    {
        Boolean found = (Boolean)obj;
        // Nothing is touched once the fragment is detached or its root view is gone, since every
        // view below is found through rootView.
        if (owner.isAdded() && owner.rootView != null) {
            if (found.booleanValue()) {
                owner.devAppsGroup.setVisibility(View.VISIBLE);
                View loadPage = owner.rootView.findViewById(R.id.dev_load_page);
                // Cards are filled only when the dev_load_page placeholder exists; without it the
                // group is made visible but left unfilled.
                if (loadPage != null) {
                    loadPage.setVisibility(View.GONE);
                    RelativeLayout titleBar = (RelativeLayout)owner.rootView.findViewById(R.id.group_title_bar);
                    TextView titleView = (TextView)titleBar.findViewById(R.id.group_title);
                    TextView moreView = (TextView)titleBar.findViewById(R.id.group_more);
                    PlayCardClusterViewContent content = (PlayCardClusterViewContent)owner.rootView.findViewById(R.id.group_content);
                    titleView.setText(R.string.dev_apps_title);
                    int cardCount = owner.getResources().getInteger(R.integer.exhibition_card_num);
                    // The more link and the click-through appear only when the list exceeds one
                    // row. For example, with exhibition_card_num 4, five items show the link and
                    // four items do not.
                    if (items.size() <= cardCount) {
                        moreView.setVisibility(View.GONE);
                        titleBar.setOnClickListener(null);
                    } else {
                        moreView.setVisibility(View.VISIBLE);
                        titleBar.setOnClickListener(new DeveloperAppsClickListener(this));
                    }
                    int[] cardSizes = AppUtils.getCardSizes(owner.getActivity());
                    // At most cardCount cards are added, in list order.
                    for (int i = 0; i < cardCount && i < items.size(); i++) {
                        owner.addClusterItem(
                                content,
                                items.get(i),
                                "click_developers_download", "click_developers_details", cardSizes);
                    }

                }
            } else {
                owner.devAppsGroup.setVisibility(View.GONE);
            }
        }
    }

    public DeveloperAppsLoadTask(AppDetailsFragment2 appdetailsfragment, String name)
    {
        super();
        items = null;
        owner = appdetailsfragment;
        developerName = name;
    }

    @Override
    protected final Object doInBackground()
    {
        loader = DeveloperAppsRequest.create(owner.getActivity());
        String params[] = new String[2];
        params[0] = developerName;
        params[1] = "1";
        AppListProto.AppList applist = (AppListProto.AppList)loader.request(params);
        boolean found = false;
        if (applist != null && applist.getAppCount() > 0) {
            items = applist.getAppList();
            // A single-app result counts as not found, so the group is hidden unless at least two
            // apps come back; an empty or null reply also gives false.
            found = items != null && items.size() > 1;
        }
        return Boolean.valueOf(found);
    }

    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        if (loader != null) {
            loader.cancel();
        }
    }
}
