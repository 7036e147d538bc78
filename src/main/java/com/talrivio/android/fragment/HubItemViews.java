/*
 * Builds or rebinds one hub row of the home list from a HomePageListItem, reusing a recycled row
 * through the HubItemHolder kept in its tag. computeItemSize fixes the image box first, scaling
 * the item's aspect ratio to the screen and falling back to computeDefaultSize. Binding then wires
 * the header, author, image, praise and share views to their click listeners, works out the shown
 * counts from the server values plus the user's saved actions, and loads the picture. HomeFragment
 * supplies the activity, resources and like state, and each listener keeps a reference to it for
 * its clicks.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseActivity;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.protobuf.UserActionProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

public final class HubItemViews extends HomeItemHelper {
    /**
     * Returns convertView when one is given, otherwise a new row. userActions may be null, and
     * then the counts show the server values unchanged.
     */
    public static View createItemView(HomeFragment parent, LayoutInflater inflater, View convertView, HomePageListProto.HomePageList.HomePageListItem item, List<UserActionProto.UserAction> userActions) {
        int[] size = computeItemSize(parent.getActivity(), item);
        float rate = 0.0f;
        HubItemHolder holder = null;
        // A new row picks its layout from the aspect ratio: above 1.0 gives the landscape layout,
        // and anything else, including an empty or unparseable ratio, gives the portrait one. Only
        // this path parses rate, so on a recycled row rate stays 0.
        if (convertView == null) {
            holder = new HubItemHolder();
            if (!TextUtils.isEmpty(item.getAspectRatio())) {
                try {
                    rate = Float.parseFloat(item.getAspectRatio());
                    if (rate > 1.0f) {
                        convertView = inflater.inflate(R.layout.home_hub_item_land, null);
                    } else {
                        convertView = inflater.inflate(R.layout.home_hub_item_port, null);
                    }
                } catch (Exception e) {
                    convertView = inflater.inflate(R.layout.home_hub_item_port, null);
                }
            } else {
                convertView = inflater.inflate(R.layout.home_hub_item_port, null);
            }

            holder.imageBackground = convertView.findViewById(R.id.image_bg);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageForeground = (ImageView) convertView.findViewById(R.id.image_fg);
            holder.groupTitleBar = (LinearLayout) convertView.findViewById(R.id.group_title_bar);
            holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.home_hub_praise);
            holder.praiseCountView = (TextView) convertView.findViewById(R.id.home_hub_praise_count);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.home_hub_share);
            holder.shareCountView = (TextView) convertView.findViewById(R.id.home_hub_share_count);

            // Logged once for each inflated row, not on each rebind.
            Analytics.trackPage(parent.getActivity(), "MainPage_Hub");
            convertView.setTag(holder);
        } else {
            holder = (HubItemHolder) convertView.getTag();
        }

        // The top padding is set on every bind, so recycled rows get the same spacing as new ones.
        int pading = (int) parent.getResources().getDimensionPixelSize(R.dimen.home_item_app_margin);
        convertView.setPadding(convertView.getPaddingLeft(), pading, convertView.getPaddingRight(), convertView.getPaddingBottom());

        if (item != null && holder != null) {
            final String title = item.getTitle();
            final int lType = item.getLinkType();
            final String lStr = item.getLink();

            boolean praiseByMe = false;
            boolean shareByMe = false;

            LinearLayout groupTitleBar = holder.groupTitleBar;
            LinearLayout header1 = (LinearLayout) groupTitleBar.findViewById(R.id.home_group_header1);
            // New listeners are set on every bind so that a recycled row acts on the current item
            // and not on the one it last showed.
            header1.setOnClickListener(new MoreClickListener(parent));

            LinearLayout header2 = (LinearLayout) groupTitleBar.findViewById(R.id.home_group_header2);
            // Made visible first so that a row hidden for an earlier item with no author appears
            // again. It is hidden again below if this item has no author.
            header2.setVisibility(View.VISIBLE);
            header2.setOnClickListener(new HubHeaderClickListener(item, parent));

            TextView hubTitleView = (TextView) groupTitleBar.findViewById(R.id.group_title);
            TextView hubTotalNumView = (TextView) groupTitleBar.findViewById(R.id.group_title2);
            TextView authorView = (TextView) groupTitleBar.findViewById(R.id.group_author);
            hubTitleView.setText(parent.getActivity().getString(R.string.hub_title));

            String desc = item.getImageDescription();
            if (!TextUtils.isEmpty(desc)) {
                hubTotalNumView.setVisibility(View.VISIBLE);
                hubTotalNumView.setText(desc);
            } else {
                hubTotalNumView.setVisibility(View.GONE);
            }

            String author = item.getImageAuthor();
            if (!TextUtils.isEmpty(author)) {
                authorView.setText(author);
            } else {
                header2.setVisibility(View.GONE);
            }
            // Set even when the author is empty, although the whole second header is hidden then.
            authorView.setOnClickListener(new AuthorClickListener(parent, item));

            // The background, image and foreground each get the same width and height, so the
            // three layers share one box.
            ViewGroup.LayoutParams params = holder.imageBackground.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            holder.imageBackground.setLayoutParams(params);

            params = holder.image.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            holder.image.setLayoutParams(params);

            params = holder.imageForeground.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            holder.imageForeground.setLayoutParams(params);

            holder.imageForeground.setOnClickListener(new HubImageClickListener(title, lType, lStr, parent, item));

            // Item type 1 with an id equal to the link marks this entry. Action 1 is the user's
            // own praise and action 0 their share, the codes saved by PraiseClickListener and
            // HubShareClickListener.
            if (userActions != null) {
                for (int i = 0; i < userActions.size(); i++) {
                    UserActionProto.UserAction action = userActions.get(i);
                    if (action.getItemType() == 1 && action.getItemId().equals(lStr)) {
                        if (action.getAction() == 1) {
                            praiseByMe = true;
                        } else if (action.getAction() == 0) {
                            shareByMe = true;
                        }
                    }
                }
            }

            // The server count goes up by one when the user's own praise is recorded: "41" plus
            // their praise shows 42. An empty count or a zero total shows no count, whatever a
            // recycled row showed before.
            holder.praiseCountView.setText("");
            holder.shareCountView.setText("");
            String praiseCount = item.getPraiseCount();
            int praiseCountInt = 0;
            if (!TextUtils.isEmpty(praiseCount)) {
                // Counts must be decimal integer strings. Otherwise Integer.parseInt throws
                // NumberFormatException, and the exception leaves createItemView.
                praiseCountInt = Integer.parseInt(praiseCount);
                if (praiseByMe) {
                    praiseCountInt++;
                }
                if (praiseCountInt != 0) {
                    String str_plusNum = AppUtils.formatCount(String.valueOf(praiseCountInt));
                    holder.praiseCountView.setText(str_plusNum);
                }
            }

            String shareCount = item.getShareCount();
            // Stays 0 when the count is empty. HubShareClickListener receives this value as the
            // shown total.
            int shareCountInt = 0;
            if (!TextUtils.isEmpty(shareCount)) {
                shareCountInt = Integer.parseInt(shareCount);
                if (shareByMe) {
                    shareCountInt++;
                }
                if (shareCountInt != 0) {
                    String str_plusNum = AppUtils.formatCount(String.valueOf(shareCountInt));
                    holder.shareCountView.setText(str_plusNum);
                }
            }

            // The colour and icon follow the fragment's like state, which is a separate source
            // from the praiseByMe flag read from saved actions.
            if (parent.isLiked(lStr)) {
                holder.praiseCountView.setTextColor(parent.getResources().getColor(R.color.home_itme_blue));
                Drawable drawable1 = parent.getResources().getDrawable(R.drawable.home_item_praised);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.praiseCountView.setCompoundDrawables(drawable1, null, null, null);
            } else {
                // A recycled row goes back to the plain colour, which the share count keeps.
                holder.praiseCountView.setTextColor(holder.shareCountView.getTextColors());
                holder.praiseCountView.setCompoundDrawables(null, null, null, null);
            }

            TextView praiseCountView = holder.praiseCountView;
            // The listener keeps the count view so a click can recolour it in place without
            // rebinding the row.
            holder.praiseLayout.setOnClickListener(new PraiseClickListener(parent, lStr, praiseCountView, item));

            TextView shareCountView = holder.shareCountView;
            // shareCountInt already includes the user's own share: a server count of "7" plus a
            // saved share passes 8.
            holder.shareLayout.setOnClickListener(new HubShareClickListener(parent, item, shareCountView, shareCountInt));

            // On a 1040-pixel width, a ratio of 0.3 is clamped to 0.5 by computeItemSize, which
            // gives a 1040 by 2080 target.
            if (rate != 0.0f && rate < 0.5f) {
                // very tall images are loaded at the computed target size
                FragmentActivity activity = parent.getActivity();
                ImageView imageView = holder.image;
                String image = item.getImage();
                int width = size[0];
                int height = size[1];
                // Nothing is loaded if getActivity returns null. The activity must be a
                // BaseActivity for the cast to hold.
                if (activity != null) {
                    com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width, height);
                    ((BaseActivity) activity).getImageLoader().loadImage(image, targetSize, new StretchImageLoadListener(height, width, imageView));
                }
            } else {
                loadImage(parent.getActivity(), holder.image, item.getImage(), size[0], size[1]);
            }

            String bgColor = item.getBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                // bgColor is stored without the leading #, so "FF8800" becomes #FF8800. An invalid
                // value makes Color.parseColor throw IllegalArgumentException.
                int bg = Color.parseColor("#" + bgColor);
                holder.imageBackground.setBackgroundColor(bg);
            } else {
                // Transparent clears any colour a recycled row kept from its last item.
                holder.imageBackground.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return convertView;
    }

    /**
     * Returns {width, height} in pixels for the image box. An empty ratio, or any exception while
     * parsing or sizing, falls back to computeDefaultSize.
     */
    private static int[] computeItemSize(Activity context, HomePageListProto.HomePageList.HomePageListItem item) {
        int[] size = null;
        if (item != null && !TextUtils.isEmpty(item.getAspectRatio())) {
            try {

                float rate = Float.parseFloat(item.getAspectRatio());

                int[] sizes = AppUtils.getScreenSize(context);
                int emptyWidth = sizes[0];
                int realHeight = sizes[1];

                // Clamping to 0.5 caps the height at twice the width.
                if (rate < 0.5f) {
                    rate = 0.5f;
                }

                int height = 0;
                int width = 0;
                int padding = context.getResources().getDimensionPixelSize(R.dimen.home_item_padding);

                int orientation = context.getResources().getConfiguration().orientation;
                // Portrait example with screen width 1080 and padding 20: a ratio of 0.8 gives
                // width 1040 and height 1300. A ratio of 1.5 subtracts only one padding, giving
                // width 1060 and height 706 after truncation.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (rate > 1.0f) {
                        width = emptyWidth - padding;
                    } else {
                        width = emptyWidth - padding * 2;
                    }
                    height = (int) (width / rate);
                } else {
                    // In landscape the width starts from the second value of getScreenSize instead
                    // of the first, then loses padding in the same way.
                    if (rate > 1.0f) {
                        width = realHeight - padding;
                    } else {
                        width = realHeight - padding * 2;
                    }
                    height = (int) (width / rate);
                }

                size = new int[]{width, height};
            } catch (Exception e) {
                size = computeDefaultSize(context);
            }
        } else {
            size = computeDefaultSize(context);
        }

        return size;
    }

    /**
     * Fallback box with its height from home_item_image_height and a 344:168 width-to-height
     * ratio. For example, height 336 gives width 688, and multiplying before dividing keeps that
     * exact.
     */
    private static int[] computeDefaultSize(Activity context) {
        int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.home_item_image_height);
        return new int[]{344 * defaultHeight / 168, defaultHeight};
    }
}
