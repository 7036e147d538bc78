/*
 * Builds or rebinds a home page row for an image cluster: a title bar, a banner made of
 * background, image and foreground layers, and a strip of app cards. buildImageClusterView
 * inflates and sizes a fresh row once, keeps a PlayCardImageViewHolder in its tag, then binds
 * title, summary, colour and banner. bindAppItems fills the card strip. The title bar uses
 * ImageClusterMoreClickListener, the foreground uses ImageClusterTitleClickListener, and the cards
 * use ImageClusterAppClickListener and ImageClusterDownloadListener.
 */
package com.talrivio.android.fragment;

import android.graphics.Color;
import android.text.TextUtils;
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

public final class PlayCardImageClusterFactory extends HomeItemHelper {

    public static View buildImageClusterView(HomeFragment fragment, LayoutInflater inflater, final View view,
            int itemPosition, ViewGroup parent, HomePageListProto.HomePageList.HomePageListItem homeItemHolder, CardContentBinder cardContent) {
        PlayCardImageViewHolder holder = null;
        // The view parameter is final, so a freshly inflated row is kept in result and returned in
        // its place.
        View result = view;
        int[] sizes=AppUtils.getCardSizes(fragment.getActivity());
        if (view == null) {
            holder = new PlayCardImageViewHolder();
            result = inflater.inflate(R.layout.play_card_cluster_image, parent, false);
            holder.titleBar = (LinearLayout) result.findViewById(R.id.group_title_bar);
            holder.content = (PlayCardClusterViewContent) result.findViewById(R.id.group_content);
            holder.imageBg = result.findViewById(R.id.image_bg);
            holder.imageFg = (ImageView) result.findViewById(R.id.image_fg);
            holder.image = (ImageView) result.findViewById(R.id.image);
            // The content and both banner layers take the width sizes[0], while the banner image
            // takes sizes[1]; all share the height sizes[2].
            setViewSize(holder.content, sizes[0], sizes[2]);
            setViewSize(holder.imageBg, sizes[0], sizes[2]);
            setViewSize(holder.imageFg, sizes[0], sizes[2]);
            setViewSize(holder.image, sizes[1], sizes[2]);
            result.setTag(holder);
        } else {
            holder = (PlayCardImageViewHolder) result.getTag();
        }
        fragment.getActivity();
        // With no item, the row is returned unbound, still holding whatever it showed before.
        if (homeItemHolder == null || holder == null) {
            return result;
        }
        final int homeListId = homeItemHolder.getListId();
        final String title = homeItemHolder.getTitle();
        // The title bar and the foreground layer both open the featured page for the same list id
        // and title, but they log different analytics events.
        holder.titleBar.setOnClickListener(new ImageClusterMoreClickListener(fragment, homeListId, title, homeItemHolder,
                itemPosition));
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
        final int listId = homeItemHolder.getListId();
        final String itemTitle = homeItemHolder.getTitle();
        holder.imageFg.setOnClickListener(new ImageClusterTitleClickListener(fragment, listId, itemTitle, homeItemHolder));
        String backgroundColor = homeItemHolder.getBgColor();
        // The colour is stored without a leading '#', so "FF8800" becomes "#FF8800";
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. An empty
        // colour leaves both backgrounds unchanged.
        if (!TextUtils.isEmpty(backgroundColor)) {
            holder.imageBg.setBackgroundColor(Color.parseColor("#" + backgroundColor));
            holder.titleBar.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        }
        // The banner is loaded at the banner image's own size, sizes[1] by sizes[2].
        loadImage(fragment.getActivity(), holder.image, homeItemHolder.getImage(), sizes[1], sizes[2]);
        bindAppItems(itemPosition, holder, homeItemHolder, fragment, inflater, cardContent, sizes);
        return result;
    }

    /**
     * Sets a view's layout width and height in place; a null view, such as one absent from the
     * layout, is skipped.
     */
    private static void setViewSize(View iv, int width, int height) {
        if (iv != null) {
            ViewGroup.LayoutParams imageBgParams = iv.getLayoutParams();
            imageBgParams.width = width;
            imageBgParams.height = height;
            iv.setLayoutParams(imageBgParams);
        }
    }

    /**
     * Fills the card strip. spec_card is the array from AppUtils.getCardSizes, indexed as above: 3
     * and 4 give the card size, 5 the icon side and 6 the margin.
     */
    private static void bindAppItems(int itemPosition, PlayCardImageViewHolder holder, HomePageListProto.HomePageList.HomePageListItem homeItemHolder,
            HomeFragment fragment, LayoutInflater inflater, CardContentBinder cardContent, int... spec_card) {
        List<AppListItemProto.AppListItem> applist = homeItemHolder.getAppList();
        int count = fragment.getResources().getInteger(R.integer.exhibition_card_num);
        int countOfimageBg = fragment.getResources().getInteger(R.integer.exhibition_card_num_of_imageBg);
        // The first initCount slots are reserved, and the apps fill the rest. With count 5 and
        // countOfimageBg 3, initCount is 2: slots 0 and 1 are GONE, and slots 2 to 4 show apps 0
        // to 2.
        int initCount = count - countOfimageBg;
        // A null or empty list recycles the content's old cards and returns before the loop, so no
        // card is shown on this bind.
        if (applist == null || applist.isEmpty()) {
            cardContent.recycleViews(holder.content, R.layout.home_group_item_app_bg, count);
            return;
        }
        cardContent.recycleViews(holder.content, R.layout.home_group_item_app_bg, count);
        for (int i = 0; i < count; i++) {
            RelativeLayout cardView = (RelativeLayout) cardContent.obtainView(R.layout.home_group_item_app_bg, inflater);
            View group_item_fg = cardView.findViewById(R.id.group_item_fg);
            cardView.setLayoutParams(new RelativeLayout.LayoutParams(spec_card[3], spec_card[4]));
            // Reserved slots use GONE and have no continue, so they are still added to the content
            // but take no space.
            if (i < initCount) {
                cardView.setVisibility(View.GONE);
            } else {
                // When the list runs out, the slot is set INVISIBLE and skipped before addView, so
                // it is not added. With 2 apps in the example above, slot 4 is dropped; apps past
                // the last slot are not shown.
                if ((i - initCount) >= applist.size()) {
                    cardView.setVisibility(View.INVISIBLE);
                    continue;
                }
                cardView.setVisibility(View.VISIBLE);
                AppListItemProto.AppListItem app = applist.get(i - initCount);
                TextView group_item_name = (TextView) cardView.findViewById(R.id.group_item_name);
                ImageView group_item_icon = (ImageView) cardView.findViewById(R.id.group_item_icon);
                ImageView group_item_download = (ImageView) cardView.findViewById(R.id.group_item_download);
                RatingBar group_item_rating = (RatingBar) cardView.findViewById(R.id.group_item_rating);
                if (cardView != null && cardView.getVisibility() == View.VISIBLE && app != null) {
                    final String appId = app.getId();
                    // Unlike the plain cluster, the app status only chooses the icon, and the
                    // download listener is not given it.
                    setDownloadButtonIcon(group_item_download, app, AppUtils.getAppStatus(app.getId()));
                    group_item_fg.setOnClickListener(new ImageClusterAppClickListener(fragment, appId, homeItemHolder, itemPosition));
                    group_item_name.setText(app.getName());
                    group_item_rating.setNumStars(5);
                    group_item_rating.setRating(app.getRatingAverage());
                    group_item_download.setOnClickListener(new ImageClusterDownloadListener(itemPosition, fragment, app, homeItemHolder));
                    ViewGroup.LayoutParams iconParams = group_item_icon.getLayoutParams();
                    iconParams.width = iconParams.height = spec_card[5];
                    group_item_icon.setLayoutParams(iconParams);
                    loadImage(fragment.getActivity(), group_item_icon, app.getIconURL(), spec_card[5], spec_card[5]);
                }
            }
            // Child size and margin are set again for each added card, GONE ones included, always
            // with the same values.
            holder.content.setMutileDuplicateChildMargin(spec_card[6], 0, spec_card[6], 0);
            holder.content.setMutileDuplicateChildWidth(spec_card[3]);
            holder.content.setMutileDuplicateChildHeight(spec_card[4]);
            holder.content.addView(cardView);
        }
    }

}
