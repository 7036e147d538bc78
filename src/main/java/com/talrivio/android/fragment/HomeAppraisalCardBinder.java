/*
 * Builds and refreshes a home-page card that shows one app to rate, with like and dislike buttons,
 * above a row of recommended apps. bindCard inflates or reuses the card, sizes its panels from
 * AppUtils.getCardSizes, sets the title from the stored TYPE_KEY preference, fills the row from
 * the static appraisalItems list through fillCluster, and attaches the click listeners. The like
 * and dislike listeners call playFeedbackAnimation, which slides the chosen icon toward the center
 * and hands the rest to animation listeners. bindCard, fillCluster and playFeedbackAnimation each
 * skip their work when the fragment is not added.
 */
package com.talrivio.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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

public final class HomeAppraisalCardBinder extends HomeItemHelper {
    /**
     * Static, so every card shares one value; the like and dislike listeners read it at click time
     * and pass it to playFeedbackAnimation.
     */
    static String lastRequestKey;
    /**
     * Static list shared by all cards; bindCard fills the recommendation row from it only when it
     * is non-null and non-empty.
     */
    public static List<AppListItemProto.AppListItem> appraisalItems;

    /**
     * Returns the card's row view, inflating a new one tagged with a RecommendViewHolder when row
     * is null and reusing the tagged holder otherwise. On a detached fragment, row is returned as
     * given, even if null. The sizes array is read by index: 0 card width, 2 card height, 3 and 4
     * cell width and height, 5 icon size, 6 cell side margin.
     */
    public static View bindCard(HomeFragment fragment, LayoutInflater inflater, View row, ViewGroup parent, HomePageListProto.HomePageList.HomePageListItem item, CardContentBinder layoutBuilder) {
        RecommendViewHolder holder;
        View view = row;
        if (!fragment.isAdded()) {
            return view;
        }
        int[] sizes = AppUtils.getCardSizes(fragment.getActivity());
        int ratingMarginBottom = fragment.getResources().getDimensionPixelSize(R.dimen.home_item_exhibition_card_rating_margin_bottom);
        if (view == null) {
            RecommendViewHolder newHolder = new RecommendViewHolder();
            View inflate = inflater.inflate(R.layout.home_appraisal_item, parent, false);
            newHolder.container = (LinearLayout) inflate.findViewById(R.id.group_title_bar);
            // The title bar's "more" view is hidden on this card.
            newHolder.container.findViewById(R.id.group_more).setVisibility(View.GONE);
            newHolder.headerLayout = (RelativeLayout) inflate.findViewById(R.id.home_appraisal_content);
            newHolder.content = (PlayCardClusterViewContent) inflate.findViewById(R.id.group_content);
            newHolder.loadingMask = (RelativeLayout) inflate.findViewById(R.id.loading_recom);
            newHolder.errorMask = (RelativeLayout) inflate.findViewById(R.id.error_mask);
            newHolder.feedbackMask = inflate.findViewById(R.id.feedback_mask);
            setViewSize(newHolder.content, sizes[0], sizes[2]);
            // Overlay panels are shorter than the cluster by the rating margin; a card height of
            // 300 px and a margin of 20 px gives 280 px.
            int contentHeight = sizes[2] - ratingMarginBottom;
            setViewSize(newHolder.headerLayout, sizes[0], contentHeight);
            setViewSize(newHolder.feedbackMask, sizes[0], contentHeight);
            setViewSize(newHolder.loadingMask, sizes[0], contentHeight);
            setViewSize(newHolder.errorMask, sizes[0], contentHeight);
            inflate.setTag(newHolder);
            holder = newHolder;
            view = inflate;
        } else {
            // A reused row must carry the holder set at inflation; with no tag the holder is null
            // and all binding below is skipped.
            holder = (RecommendViewHolder) view.getTag();
        }
        if (item != null && holder != null) {
            if (fragment.isAdded()) {
                // Clears a listener left over from an earlier binding of this recycled row.
                holder.container.setOnClickListener(null);
                TextView titleView = (TextView) holder.container.findViewById(R.id.group_title);
                TextView summaryView = (TextView) holder.container.findViewById(R.id.group_summary);
                // 0 selects the like title, 1 the dislike title, and anything else, including the
                // -1 default when the key is unset, the recommend title.
                int type = fragment.getActivity().getSharedPreferences("BELDAVIA", 0).getInt("TYPE_KEY", -1);
                if (titleView != null) {
                    switch (type) {
                        case 0:
                            titleView.setText(R.string.home_like_title);
                            break;
                        case 1:
                            titleView.setText(R.string.home_dislike_title);
                            break;
                        default:
                            titleView.setText(R.string.home_recommend_title);
                            break;
                    }
                }
                // The card never shows the group summary.
                summaryView.setVisibility(View.GONE);
            }
            if (appraisalItems != null && appraisalItems.size() > 0) {
                fillCluster(holder, item, fragment, inflater, layoutBuilder, appraisalItems, sizes);
            }
            if (fragment.isAdded()) {
                // Header views are looked up on each bind, and holder.imageView is replaced so
                // later listeners see the current icon view.
                LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.home_appraisal_item);
                holder.imageView = (ImageView) holder.headerLayout.findViewById(R.id.home_appraisal_item_icon);
                TextView nameView = (TextView) holder.headerLayout.findViewById(R.id.home_appraisal_item_name);
                ImageView likeView = (ImageView) holder.headerLayout.findViewById(R.id.home_appraisal_item_like);
                ImageView dislikeView = (ImageView) holder.headerLayout.findViewById(R.id.home_appraisal_item_dislike);
                String appName = item.getAppName();
                String pkg = item.getPkg();
                int iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.home_appraisal_item_icon_size);
                // A new asynchronous load of the app's name and icon starts on every bind.
                new AppraisalAppDetailsLoadTask(fragment.getActivity(), itemLayout, nameView, holder.imageView, pkg, appName, iconSize).execute(new Void[0]);
                // Header taps open app details until a like or dislike tap removes this listener.
                holder.headerLayout.findViewById(R.id.home_appraisal_content).setOnClickListener(new HomeAppraisalContentClickListener(fragment, pkg, holder, item));
                // Both listeners get the same card state and differ only in the feedback type they
                // pass on, 0 for like and 1 for dislike.
                likeView.setOnClickListener(new HomeAppraisalLikeClickListener(fragment, item, inflater, holder, layoutBuilder, view, sizes, pkg));
                dislikeView.setOnClickListener(new HomeAppraisalDislikeClickListener(fragment, item, inflater, holder, layoutBuilder, view, sizes, pkg));
            }
        }
        return view;
    }

    /**
     * Writes onto the view's existing layout params, so the view must already have params, as
     * children inflated with a parent do.
     */
    private static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Recycles the row's children, then obtains exactly exhibition_card_num cells. Cells with a
     * matching item are bound and added; cells past the end of itemList are made invisible and not
     * added, so 4 cells with 3 items add 3 cells.
     */
    static void fillCluster(RecommendViewHolder holder, HomePageListProto.HomePageList.HomePageListItem item, HomeFragment fragment, LayoutInflater inflater, CardContentBinder layoutBuilder, List<AppListItemProto.AppListItem> itemList, int... sizes) {
        if (fragment.isAdded()) {
            holder.content.setVisibility(View.VISIBLE);
            int cardCount = fragment.getResources().getInteger(R.integer.exhibition_card_num);
            layoutBuilder.recycleViews(holder.content, R.layout.home_group_item_app, cardCount);
            for (int i = 0; i < cardCount; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) layoutBuilder.obtainView(R.layout.home_group_item_app, inflater);
                View foreground = relativeLayout.findViewById(R.id.group_item_fg);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(sizes[3], sizes[4]));
                if (i < itemList.size()) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    AppListItemProto.AppListItem appListItem = itemList.get(i);
                    TextView nameView = (TextView) relativeLayout.findViewById(R.id.group_item_name);
                    ImageView iconView = (ImageView) relativeLayout.findViewById(R.id.group_item_icon);
                    ImageView downloadView = (ImageView) relativeLayout.findViewById(R.id.group_item_download);
                    RatingBar ratingBar = (RatingBar) relativeLayout.findViewById(R.id.group_item_rating);
                    // 0 is View.VISIBLE, just set above; a null list entry leaves the cell
                    // unbound, but it is still added below.
                    if (relativeLayout != null && relativeLayout.getVisibility() == 0 && appListItem != null) {
                        String id = appListItem.getId();
                        // The status is read once so the button icon and its click action agree
                        // for this bind.
                        int downloadState = AppUtils.getAppStatus(appListItem.getId());
                        setDownloadButtonIcon(downloadView, appListItem, downloadState);
                        foreground.setOnClickListener(new HomeRecommendItemClickListener(fragment, id, item));
                        nameView.setText(appListItem.getName());
                        ratingBar.setNumStars(5);
                        ratingBar.setRating(appListItem.getRatingAverage());
                        downloadView.setOnClickListener(new AppActionClickListener(fragment, appListItem, downloadState, item));
                        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                        int iconSize = sizes[5];
                        layoutParams.height = iconSize;
                        layoutParams.width = iconSize;
                        iconView.setLayoutParams(layoutParams);
                        // The icon view is first resized to a sizes[5] square so the image is
                        // requested at that size.
                        loadImage(fragment.getActivity(), iconView, appListItem.getIconURL(), sizes[5], sizes[5]);
                    }
                    holder.content.setMutileDuplicateChildMargin(sizes[6], 0, sizes[6], 0);
                    holder.content.setMutileDuplicateChildWidth(sizes[3]);
                    holder.content.setMutileDuplicateChildHeight(sizes[4]);
                    holder.content.addView(relativeLayout);
                } else {
                    relativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Plays like feedback for feedbackType 0 and dislike for any other value: shows the card's
     * feedback mask, hides the opposite icon and slides the selected icon toward the center view
     * over 500 ms. RecommendAnimationListener receives the slide's events together with the loaded
     * like_anim animation, which carries FeedbackAnimationListener.
     */
    static void playFeedbackAnimation(HomeFragment fragment, HomePageListProto.HomePageList.HomePageListItem item, LayoutInflater inflater, RecommendViewHolder holder, CardContentBinder layoutBuilder, String requestKey, int feedbackType, View card, int... sizes) {
        if (fragment.isAdded()) {
            View feedbackMask = card.findViewById(R.id.feedback_mask);
            int centerIconRes = feedbackType == 0 ? R.drawable.like_select : R.drawable.dislike_select;
            int selectedId = feedbackType == 0 ? R.id.feedback_icon_like : R.id.feedback_icon_dislike;
            int otherId = feedbackType == 0 ? R.id.feedback_icon_dislike : R.id.feedback_icon_like;
            ImageView selectedIcon = (ImageView) feedbackMask.findViewById(selectedId);
            ImageView otherIcon = (ImageView) feedbackMask.findViewById(otherId);
            ImageView centerView = (ImageView) feedbackMask.findViewById(R.id.feedback_center);
            ImageView centerIcon = (ImageView) feedbackMask.findViewById(R.id.feedback_center_icon);
            centerIcon.setImageResource(centerIconRes);
            feedbackMask.setVisibility(View.VISIBLE);
            otherIcon.setVisibility(View.INVISIBLE);
            // These read laid-out positions; before layout they are all 0, giving an offset of 0.
            int centerWidth = centerView.getWidth();
            int iconWidth = selectedIcon.getWidth();
            int centerLeft = centerView.getLeft();
            int iconLeft = selectedIcon.getLeft();
            // horizontal distance from the selected icon's center to the center view's center
            int offset = ((centerWidth / 2) + centerLeft) - (iconLeft + (iconWidth / 2));
            Animation loadAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.like_anim);
            loadAnimation.setAnimationListener(new FeedbackAnimationListener(fragment, selectedIcon, centerIcon, holder, item, card, feedbackType));
            // Absolute X move of offset pixels; a center view at left 100 and width 60 and an icon
            // at left 20 and width 40 give 130 - 40 = 90 px.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, offset, 0, 0.0f, 0, 0.0f);
            translateAnimation.setDuration(500L);
            translateAnimation.setAnimationListener(new RecommendAnimationListener(selectedIcon, centerIcon, loadAnimation, fragment, item, inflater, holder, layoutBuilder, requestKey, feedbackType, card, sizes));
            selectedIcon.startAnimation(translateAnimation);
        }
    }
}
