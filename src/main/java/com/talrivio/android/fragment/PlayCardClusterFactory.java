/*
 * Builds or rebinds a home page row for a plain card cluster: a title bar with an optional summary
 * above a strip of app cards. The row's PlayCardClusterViewHolder is kept in the view tag, so
 * inflation and content sizing happen once per row view. Each bind gives the content's old cards
 * back to the CardContentBinder and obtains cards from it again. Each card is wired to
 * ClusterAppClickListener and ClusterAppDownloadListener, and all sizes come from
 * AppUtils.getCardSizes.
 */
package com.talrivio.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.AppUtils;

public final class PlayCardClusterFactory extends HomeItemHelper {

    public static View buildClusterView(HomeFragment fragment, LayoutInflater inflater, View view,
    		int itemPosition, ViewGroup parent, HomePageListProto.HomePageList.HomePageListItem homeItemHolder, CardContentBinder cardContent) {
	PlayCardClusterViewHolder holder = null;
        // Indexes used here: 0 and 2 are the content width and height, 3 and 4 each card's width
        // and height, 5 the square icon side, and 6 the left and right card margin.
        int[] sizes=AppUtils.getCardSizes(fragment.getActivity());
	// A null view means a fresh row: inflate it, size the content once and store the holder as the
	// tag so later binds skip this work.
	if (view == null) {
	    holder = new PlayCardClusterViewHolder();
	    view = inflater.inflate(R.layout.play_card_cluster, parent, false);
	    holder.titleBar = (LinearLayout) view.findViewById(R.id.group_title_bar);
	    holder.content = (PlayCardClusterViewContent) view.findViewById(R.id.group_content);
	    ViewGroup.LayoutParams contentParams = holder.content.getLayoutParams();
	    contentParams.width = sizes[0];
	    contentParams.height = sizes[2];
	    holder.content.setLayoutParams(contentParams);
	    view.setTag(holder);
	} else {
	    holder = (PlayCardClusterViewHolder) view.getTag();
	}
	// With no item, the row is returned as inflated or as last bound, keeping its old listeners
	// and cards.
	if (homeItemHolder == null || holder == null) {
	    return view;
	}
	
	final int homeListId = homeItemHolder.getListId();
	final String title = homeItemHolder.getTitle();
        holder.titleBar.setOnClickListener(new ClusterTitleClickListener(fragment, homeListId, title, homeItemHolder));
        
	TextView titleText = (TextView) holder.titleBar.findViewById(R.id.group_title);
	TextView summaryText = (TextView) holder.titleBar.findViewById(R.id.group_summary);
	if (titleText != null) {
	    titleText.setText(homeItemHolder.getTitle());
	}
	if (homeItemHolder.getSummary() != null && homeItemHolder.getSummary().length() > 0) {
	    summaryText.setVisibility(View.VISIBLE);
	    summaryText.setText(homeItemHolder.getSummary());
	} else {
	    summaryText.setVisibility(View.GONE);
	}
        
	// count is the number of card slots, set by a resource and not by the list length.
	int count = fragment.getResources().getInteger(R.integer.exhibition_card_num);
	List<AppListItemProto.AppListItem> applist = homeItemHolder.getAppList();
	
	// A null or empty list recycles the content's old cards and returns before the loop, so no
	// card is shown on this bind.
	if (applist == null || applist.isEmpty()) {
	    cardContent.recycleViews(holder.content, R.layout.home_group_item_app_new, count);
	    return view;
	}
	
	// Recycling happens before the loop on both paths, with the same layout id that obtainView
	// uses below.
	cardContent.recycleViews(holder.content, R.layout.home_group_item_app_new, count);
        
        for (int i = 0; i < count; i++) {
            RelativeLayout cardView = (RelativeLayout) cardContent.obtainView(R.layout.home_group_item_app_new, inflater);
            View group_item_fg = cardView.findViewById(R.id.group_item_fg);
            cardView.setLayoutParams(new RelativeLayout.LayoutParams(sizes[3], sizes[4]));
            
            // Slots past the list end are set INVISIBLE and skipped by continue before addView, so
            // they are not added to the content. With count 4 and 3 apps, cards 0 to 2 are added
            // and the fourth is dropped; apps beyond count are not shown.
            if (i < applist.size()) {
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.INVISIBLE);
                continue;
            }
            
            AppListItemProto.AppListItem app = applist.get(i);
            TextView group_item_name = (TextView) cardView.findViewById(R.id.group_item_name);
            ImageView group_item_icon = (ImageView) cardView.findViewById(R.id.group_item_icon);
            ImageView group_item_download = (ImageView) cardView.findViewById(R.id.group_item_download);
            RatingBar group_item_rating = (RatingBar) cardView.findViewById(R.id.group_item_rating);
            // The status is read once and shared by the download icon and the download listener,
            // which stores it as rank.
            int apkIcon = AppUtils.getAppStatus(app.getId());
            
            if (cardView != null && cardView.getVisibility() == View.VISIBLE && app != null) {
                final String appId = app.getId();
                setDownloadButtonIcon(group_item_download, app, apkIcon);
                // The app id is passed as the listener's section, so its analytics label reads as
                // the app id plus "-click".
                group_item_fg.setOnClickListener(new ClusterAppClickListener(fragment, app, homeItemHolder, itemPosition, appId));
                group_item_name.setText(app.getName());
                group_item_rating.setNumStars(5);
                group_item_rating.setRating(app.getRatingAverage());
                group_item_download.setOnClickListener(new ClusterAppDownloadListener(itemPosition, fragment, app, apkIcon, homeItemHolder));
                ViewGroup.LayoutParams iconParams = group_item_icon.getLayoutParams();
                iconParams.width = iconParams.height = sizes[5];
                group_item_icon.setLayoutParams(iconParams);
                loadImage(fragment.getActivity(), group_item_icon, app.getIconURL(),sizes[5],sizes[5]);
            }
            holder.content.setMutileDuplicateChildMargin(sizes[6], 0,sizes[6], 0);
            holder.content.setMutileDuplicateChildWidth(sizes[3]);
            holder.content.setMutileDuplicateChildHeight(sizes[4]);
            holder.content.addView(cardView);
        }

	return view;
    }

}
