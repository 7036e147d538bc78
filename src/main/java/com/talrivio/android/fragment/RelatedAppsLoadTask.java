/*
 * doInBackground requests page 1 of related apps for the owner.details id and stores the list in
 * owner.itemList. onPostExecute then reads that list to fill the two cluster rows; the Boolean
 * result only says whether the list was non-empty. Unlike the developer-apps task, a single result
 * is enough to show the section. onCancelled cancels the shared loader.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.api.RelatedAppsApi;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;
import me.beldavia.utility.AppUtils;

/**
 * Loads related apps for owner.details and lays them out in up to two rows of
 * exhibition_card_num cards.
 */
final class RelatedAppsLoadTask
    extends BackgroundTask
{
    final AppDetailsFragment2 owner;
    RelatedAppsApi loader;

    RelatedAppsLoadTask(AppDetailsFragment2 appdetailsfragment)
    {
        super();
        owner = appdetailsfragment;
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        Boolean found = (Boolean)obj;
        // Views are looked up from rootView, so a detached fragment or a torn-down view skips all
        // layout work.
        if (owner.isAdded() && owner.rootView != null) {
            if (found.booleanValue()) {
                owner.relatedLayout.setVisibility(View.VISIBLE);
                View loadPage = owner.rootView.findViewById(R.id.related_load_page);
                if (loadPage != null) {
                    loadPage.setVisibility(View.GONE);
                    RelativeLayout titleBar = (RelativeLayout)owner.rootView.findViewById(R.id.related_group_title_bar);
                    PlayCardClusterViewContent firstRow = (PlayCardClusterViewContent)owner.rootView.findViewById(R.id.related_group_content1);
                    PlayCardClusterViewContent secondRow = (PlayCardClusterViewContent)owner.rootView.findViewById(R.id.related_group_content2);
                    TextView titleView = (TextView)owner.rootView.findViewById(R.id.group_title);
                    TextView moreView = (TextView)owner.rootView.findViewById(R.id.group_more);
                    titleView.setText(R.string.related_apps_title);
                    int cardCount = owner.getResources().getInteger(R.integer.exhibition_card_num);
                    // The more link needs more items than the two rows hold. For example, with
                    // exhibition_card_num 3, seven items link to RelatedAppListActivity and six do
                    // not.
                    if (owner.itemList.size() <= cardCount * 2) {
                        moreView.setVisibility(View.GONE);
                        titleBar.setOnClickListener(null);
                    } else {
                        moreView.setVisibility(View.VISIBLE);
                        titleBar.setOnClickListener(new RelatedAppsClickListener(this));
                    }
                    // A list that fits in one row hides the second row entirely; for example,
                    // three items with cardCount 3 leave secondRow gone.
                    if (owner.itemList.size() <= cardCount) {
                        secondRow.setVisibility(View.GONE);
                    }
                    int[] cardSizes = AppUtils.getCardSizes(owner.getActivity());
                    // An index below cardCount goes to the first row and the rest go to the
                    // second. With cardCount 3 and five items, items 0 to 2 fill row one and items
                    // 3 and 4 fill row two. Anything past cardCount * 2 is dropped.
                    for (int i = 0; i < cardCount * 2 && i < owner.itemList.size(); i++) {
                        if (i < cardCount) {
                            owner.addClusterItem(
                                    firstRow, (AppListItemProto.AppListItem)owner.itemList.get(i),
                                    "click_similar_download", "click_similar_details", cardSizes);
                        } else {
                            owner.addClusterItem(
                                    secondRow, (AppListItemProto.AppListItem)owner.itemList.get(i),
                                    "click_similar_download", "click_similar_details", cardSizes);
                        }
                    }

                }
            } else {
                owner.relatedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final Object doInBackground()
    {
        // A detached fragment returns false without making a request, so loader stays null and
        // onCancelled has nothing to cancel.
        if (owner.isAdded()) {
            loader = RelatedAppsApi.getInstance(owner.getActivity());
            String params[] = new String[2];
            params[0] = owner.details.getId();
            params[1] = String.valueOf(1);
            AppListProto.AppList applist = (AppListProto.AppList)loader.request(params);
            if (applist != null) {
                // itemList is overwritten even when the new list is empty, replacing any earlier
                // list on the fragment.
                owner.itemList = applist.getAppList();
                if (owner.itemList != null && owner.itemList.size() > 0) {
                    return Boolean.valueOf(true);
                }
            }
        }
        return Boolean.valueOf(false);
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
