/*
 * Adapts a paged list of app list items to rows of the list fragment, choosing a row layout per
 * list type and putting an ad box in place of items flagged as ads. The fragment supplies
 * resources, loaders, icon loading and the click and detail-button handlers, and the adapter
 * copies the list and sort type from it once, at construction. createView builds or reuses a row,
 * bindView fills it through an AppListItemViewHolder kept in the view tag, and isSelectable uses the view id
 * sListMode to keep ad rows and normal rows apart. Pages are fetched through the fragment's
 * LoaderManager, with the page number as the loader id.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import me.beldavia.layout.RobotoButton;
import me.beldavia.layout.RobotoTextView;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppUtils;

public final class ExtraAppListAdapter extends PagedListAdapter {

    private int lastPosition = -1;
    /**
     * Square edge in pixels passed to loadImage for every row icon, read once from resources.
     */
    private int iconSize;

    /**
     * Copied from the fragment in the constructor and never refreshed, so it fixes layouts, holder
     * fields and ranking styles for the adapter's whole life: 1 gets the app_list_taiwan_item row,
     * 4 and 6 the local hot row, 5 the local new row and anything else the default row.
     */
    private int listType = 0;
    /**
     * Also fixed at construction: 10000 and 10001 choose the download or update-time icon, and
     * 10000 together with list type 1 shows download counts instead of update age.
     */
    private int sortType = 0;

    /**
     * Width and height in pixels for trend images in list type 4; the width is also written into
     * the trend view's layout params whenever the trend image is shown.
     */
    private int trendWidth;
    private int trendHeight;

    final BaseExtraAppListFragment fragment;

    public ExtraAppListAdapter(BaseExtraAppListFragment fragment, Activity activity, final int bufferSize, final AdapterCallbacks callbacks) {
        super(activity, bufferSize, callbacks);
        this.fragment = fragment;
        iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
        listType = fragment.getLoaderId();
        sortType = fragment.getEmptyResId();
        trendWidth = fragment.getResources().getDimensionPixelSize(R.dimen.local_hot_trend_width);
        trendHeight = fragment.getResources().getDimensionPixelSize(R.dimen.local_hot_trend_height);
    }

    @Override
    public int getTotalPages() {
        return fragment.getTitleResId();
    }

    /**
     * Fills a row with one item and leaves ad boxes untouched. An AppListItemViewHolder is created only the
     * first time a view is bound and is stored in its tag, so every later bind of that view reuses
     * the same lookups. Optional widgets are null-checked because each layout holds a different
     * subset.
     */
    @Override
    protected void bindView(final View v, final Object data) {
        final AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) data;
        final int viewId = v.getId();
        // Ad rows hold the AdViewLayout built in createView and never get a holder.
        if (viewId == BaseExtraAppListFragment.sListMode) {

            return;
        }

        AppListItemViewHolder vh = null;
        if (v.getTag() == null) {
            vh = new AppListItemViewHolder();
            // The lookups depend on the list type; type 1 falls through into the type 4 and 5/6
            // lookups, which add fields such as operation, trendDiagram, status and countryCode.
            switch (listType) {
                case 1:
                    vh.icon = (ImageView) v.findViewById(R.id.app_icon);
                    vh.orderId = (RobotoTextView) v.findViewById(R.id.app_order_id_icon);
                    vh.name = (RobotoTextView) v.findViewById(R.id.app_name);
                    vh.ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
                    vh.twOperation = (RobotoButton) v.findViewById(R.id.tw_operation);
                    vh.description = (RobotoTextView) v.findViewById(R.id.app_desc);
                    vh.downloadCount = (RobotoTextView) v.findViewById(R.id.app_downloadCount);
                    vh.downloadIcon = (ImageView) v.findViewById(R.id.app_download_icon);
                    // falls through
                case 4:
                    vh.icon = (ImageView) v.findViewById(R.id.app_icon);
                    vh.orderId = (RobotoTextView) v.findViewById(R.id.app_order_id_icon);
                    vh.name = (RobotoTextView) v.findViewById(R.id.app_name);
                    vh.ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
                    vh.operation = (ImageView) v.findViewById(R.id.operation);
                    vh.description = (RobotoTextView) v.findViewById(R.id.app_desc);
                    vh.downloadCount = (RobotoTextView) v.findViewById(R.id.app_downloadCount);
                    vh.downloadIcon = (ImageView) v.findViewById(R.id.app_download_icon);
                    vh.trendDiagram = (ImageView) v.findViewById(R.id.trend_diagram);
                    vh.twStatus = (RobotoTextView) v.findViewById(R.id.status);
                    // falls through
                case 5:
                case 6:
                    vh.icon = (ImageView) v.findViewById(R.id.app_icon);
                    vh.orderId = (RobotoTextView) v.findViewById(R.id.app_order_id_icon);
                    vh.name = (RobotoTextView) v.findViewById(R.id.app_name);
                    vh.ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
                    vh.operation = (ImageView) v.findViewById(R.id.operation);
                    vh.countryCode = (TextView) v.findViewById(R.id.country_code);
                    vh.downloadCount = (RobotoTextView) v.findViewById(R.id.app_downloadCount);
                    vh.twStatus = (RobotoTextView) v.findViewById(R.id.status);
                    break;
                // Default rows have no rank badge, description or download count, so those fields
                // stay null and the blocks that use them are skipped.
                default:
                    vh.icon = (ImageView) v.findViewById(R.id.app_icon);
                    vh.name = (RobotoTextView) v.findViewById(R.id.app_name);
                    vh.ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
                    vh.operation = (ImageView) v.findViewById(R.id.operation);
                    vh.twStatus = (RobotoTextView) v.findViewById(R.id.status);
                    vh.author = (RobotoTextView) v.findViewById(R.id.author);
                    break;
            }

            v.setTag(vh);
        } else {
            vh = (AppListItemViewHolder) v.getTag();
        }

        // name and ratingBar are expected in every layout and are not null-checked.
        vh.name.setText(item.getName());
        vh.ratingBar.setRating(item.getRatingAverage());

        if (vh.author != null)
            vh.author.setText(item.getAuthor());

        // Any other sort type leaves the image that the layout or an earlier bind put there.
        if (vh.downloadIcon != null) {
            if (sortType == 10000) {
                vh.downloadIcon.setImageResource(R.drawable.app_list_tw_download_icon);
            }
            if (sortType == 10001) {
                vh.downloadIcon.setImageResource(R.drawable.app_list_tw_updatetime_icon);
            }
        }

        if (vh.downloadCount != null) {
            // Download counts are always shown for list types 4 and 6, and for type 1 only under
            // sort type 10000; every other case shows how long ago the item was updated, provided
            // an update time exists.
            if ((sortType == 10000 && listType == 1)
                    || listType == 4 || listType == 6)
                vh.downloadCount.setText(AppUtils.formatCount(String.valueOf(item.getDownloadTimes())));//下载数量
            else if (!TextUtils.isEmpty(item.getUpdateTime())) {

                // parseTime reads the date in yyyy-MM-dd form; a result of zero or less sends the
                // raw string to the view instead.
                final long timeMillis = BaseExtraAppListFragment.parseTime(item.getUpdateTime(), "yyyy-MM-dd");

                if (timeMillis > 0) {
                    final long mills = System.currentTimeMillis() - timeMillis;
                    if (mills > 0) {
                        // Months are counted as 30-day blocks and years as 12 of those, so 400
                        // days gives 13 months and shows 1 year, while 45 days shows 1 month.
                        // Units are tested from largest to smallest and the first non-zero one
                        // wins; under one minute no branch sets the text.
                        final long months = mills / (24L * 60L * 60L * 1000L * 30L);
                        final long years = months / 12L;
                        final long days = mills / (24L * 60L * 60L * 1000L);
                        final long hours = mills / (60L * 60L * 1000L);
                        final long minutes = mills / (60L * 1000L);
                        if (months >= 12L) {
                            vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_years, years));
                        } else if (months > 0L) {
                            vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_months, months));
                        } else if (days > 0L) {
                            vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_days, days));
                        } else if (hours > 0L) {
                            vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_hours, hours));
                        } else if (minutes > 0L) {
                            vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_minutes, minutes));
                        }
                    } else {
                        // An update time equal to or later than the current clock shows as one
                        // minute.
                        vh.downloadCount.setText(fragment.getString(R.string.updated_time_in_minutes, String.valueOf(1)));
                    }
                } else {
                    vh.downloadCount.setText(item.getUpdateTime());
                }
            }
        }

        // The parsed app id goes to the detail-button update and to the operation listener.
        final int app_id = AppUtils.parseAppId(item.getId());


        // Type 1 rows use updateDetailButton and all other types use updateDetailButton2; both
        // receive the holder so they can change its widgets.
        if (listType == 1) {
            fragment.updateDetailButton(vh, item, app_id);
        } else {
            fragment.updateListButton(vh, item, app_id);
        }

        // Index of the item in the adapter's data; a negative value skips the rank badge entirely.
        final int entityIndex = getPosition(item);

        // A new listener is made on every bind and holds the current item, so a recycled view acts
        // on the item it now shows.
        if (vh.operation != null) {
            vh.operation.setOnClickListener(new OperationClickListener(this, item, app_id));
        }

        if (vh.twOperation != null) {
            vh.twOperation.setOnClickListener(new TextOperationClickListener(this, item));
        }

        if (vh.countryCode != null) {
            vh.countryCode.setText(item.getCountryCode());
        }
        if (vh.description != null) {
            // Falls back to the description when the overview is null, empty or the literal text
            // "null".
            if (item.getOverview() != null && item.getOverview().length() > 0 && !item.getOverview().equals("null")) {
                vh.description.setText(item.getOverview());
            } else {
                vh.description.setText(item.getDescription());
            }

        }

        if (entityIndex >= 0 && vh.orderId != null) {
            switch (listType) {

                case 1:

                    // The first three ranks use their own badge drawables and no text; later ranks
                    // show the one-based rank on the plain order background, so index 3 shows "4".
                    if (entityIndex == 0) {
                        vh.orderId.setBackgroundResource(R.drawable.app_list_item_num_one);
                        vh.orderId.setText(null);
                    } else if (entityIndex == 1) {
                        vh.orderId.setBackgroundResource(R.drawable.app_list_item_num_two);
                        vh.orderId.setText(null);
                    } else if (entityIndex == 2) {
                        vh.orderId.setBackgroundResource(R.drawable.app_list_item_num_three);
                        vh.orderId.setText(null);
                    } else {
                        vh.orderId.setBackgroundResource(R.drawable.app_list_item_order_bg);
                        vh.orderId.setText("" + (entityIndex + 1));
                        vh.orderId.setTextColor(fragment.getResources().getColor(R.color.app_list_item_order_tv));
                    }

                    break;
                case 4:
                    if (item.getTrendImgURL() != null && item.getTrendImgURL().length() > 0 && entityIndex >= 0 && entityIndex <= 9) {//最热只显示排名前10的趋势图
                        if (vh.trendDiagram != null) {
                            // Width is set on both branches because a recycled view may arrive
                            // shrunk to 1 pixel from a lower rank or widened from a top one; a
                            // hidden image stays INVISIBLE, so its slot remains in the layout.
                            vh.trendDiagram.setVisibility(View.VISIBLE);
                            vh.trendDiagram.getLayoutParams().width = trendWidth;
                            fragment.loadImage(item.getTrendImgURL(), vh.trendDiagram, trendWidth, trendHeight);
                        }
                    } else {
                        if (vh.trendDiagram != null) {
                            vh.trendDiagram.setVisibility(View.INVISIBLE);
                            vh.trendDiagram.getLayoutParams().width = 1;
                        }
                    }
                    // falls through to the numbering below
                case 5:
                case 6:


                    // A null country code is shown as empty text.
                    String country_code;
                    if (item.getCountryCode() == null) {
                        country_code = "";
                    } else {
                        country_code = item.getCountryCode();
                    }

                    // The first three ranks get their own numbered background with white text, and
                    // later ranks share one background with the order colour; the country code
                    // badge follows the same rank tiers.
                    if (entityIndex == 0) {
                        if (vh.orderId != null) {
                            vh.orderId.setBackgroundResource(R.drawable.list_numb_bg_01);
                            vh.orderId.setTextColor(fragment.getResources().getColor(R.color.white));
                        }
                        if (vh.countryCode != null) {
                            vh.countryCode.setText(country_code);
                            vh.countryCode.setBackgroundResource(R.drawable.list_time_bg_01);

                        }
                    } else if (entityIndex == 1) {
                        if (vh.orderId != null) {
                            vh.orderId.setBackgroundResource(R.drawable.list_numb_bg_02);
                            vh.orderId.setTextColor(fragment.getResources().getColor(R.color.white));
                        }

                        if (vh.countryCode != null) {
                            vh.countryCode.setText(country_code);
                            vh.countryCode.setBackgroundResource(R.drawable.list_time_bg_02);
                        }
                    } else if (entityIndex == 2) {
                        if (vh.orderId != null) {
                            vh.orderId.setBackgroundResource(R.drawable.list_numb_bg_03);
                            vh.orderId.setTextColor(fragment.getResources().getColor(R.color.white));
                        }

                        if (vh.countryCode != null) {
                            vh.countryCode.setText(country_code);
                            vh.countryCode.setBackgroundResource(R.drawable.list_time_bg_03);
                        }
                    } else {
                        if (vh.orderId != null) {
                            vh.orderId.setBackgroundResource(R.drawable.list_numb_bg_04);
                            vh.orderId.setTextColor(fragment.getResources().getColor(R.color.app_list_item_order_tv));
                        }
                        if (vh.countryCode != null) {
                            vh.countryCode.setText(country_code);
                            vh.countryCode.setBackgroundResource(R.drawable.list_time_bg_04);
                        }
                    }

                    // orderId is non-null here because of the guard above the switch. Ranks of 100
                    // and up (index 99 or more) use 9sp text and the rest use 12sp.
                    vh.orderId.setText("" + (entityIndex + 1));
                    if (entityIndex >= 99) {
                        vh.orderId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    } else {
                        vh.orderId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }

                    break;

                default:

                    break;
            }

            // Clears any click listener on the badge for every list type that reaches this point.
            vh.orderId.setOnClickListener(null);
        }

        // The icon is loaded last, at the square icon size, for every row that is not an ad box.
        fragment.loadImage(item.getIconURL(), vh.icon, iconSize, iconSize);
    }

    /**
     * An ad item is selectable only when shown in an ad box and a normal item only in a normal
     * row, so an ad item drawn in a type 1 row is not selectable.
     */
    @Override
    protected  boolean isSelectable(final View v, final int position) {
        final AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) getItem(position);
        if (item != null && item.hasIsAd() && item.getIsAd()) {
            return v.getId() == BaseExtraAppListFragment.sListMode;
        } else {
            return v.getId() != BaseExtraAppListFragment.sListMode;
        }

    }

    /**
     * Only ad items reuse a view, looked up by position in the fragment's viewCache of weak
     * references; a cleared or absent reference leads to a new ad box, which is then cached. List
     * type 1 always inflates its own row, even for ads, and every other non-ad item gets a freshly
     * inflated layout.
     */
    @Override
    protected View createItemView(final int position) {
        View v;
        WeakReference<RelativeLayout> ref = ((BaseExtraAppListFragment) fragment).viewCache.get(position);
        v = ref == null ? null : ref.get();

        final AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) getItem(position);

        if (listType == 1) {
            v = fragment.getLayoutInflater(null).inflate(R.layout.app_list_taiwan_item, null);
        } else if (item != null && item.hasIsAd() && item.getIsAd()) {
            if (v == null) {
                RelativeLayout rl_box = new RelativeLayout(activity);
                rl_box.setBackgroundResource(R.color.white);
                rl_box.setId(BaseExtraAppListFragment.sListMode);

                RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The ad box's height comes from a dimension resource, while its width wraps its
                // content.
                ly.height = fragment.getResources().getDimensionPixelSize(R.dimen.ad_home_item_background_height);

                // The item supplies the ad position id and ad type for the AdViewLayout, which is
                // built with the adapter's context cast to Activity.
                AdViewLayout adView = new AdViewLayout((Activity) getContext(), "YOUR_AD_APP_ID",
                        Integer.valueOf(item.getAdPosId()), Integer.valueOf(item.getAdType()));
                rl_box.addView(adView, ly);

                v = rl_box;
                ((BaseExtraAppListFragment) fragment).viewCache.put(position, new WeakReference<>(rl_box));
            }
        } else {
            switch (listType) {
                case 1:
                    v = fragment.getLayoutInflater(null).inflate(R.layout.app_list_taiwan_item, null);
                    break;
                case 4:
                case 6:
                    v = fragment.getLayoutInflater(null).inflate(R.layout.app_list_item_local_hot, null);
                    break;
                case 5:
                    v = fragment.getLayoutInflater(null).inflate(R.layout.app_list_item_local_new, null);
                    break;

                default:
                    v = fragment.getLayoutInflater(null).inflate(R.layout.app_list_item, null);
                    break;
            }

        }
        return v;
    }

    /**
     * The loader id is the page number passed by loadPage or reloadPage.
     */
    @Override
    public Loader<List<AppListItemProto.AppListItem>> onCreateLoader(final int id, final Bundle args) {
        return fragment.createLoader(id);
    }

    /**
     * initLoader keeps an existing loader for this page id if one exists; nothing is requested
     * while the fragment is detached or its loading view is visible.
     */
    @Override
    public void loadPage(final int page) {

        if (fragment.isAdded() && fragment.loadingView.getVisibility() !=  View.VISIBLE ) {
            fragment.getLoaderManager().initLoader(page, null, this);
        }
    }

    /**
     * restartLoader drops any existing loader for the page and creates a new one through
     * onCreateLoader, with no attachment check.
     */
    @Override
    public void reloadPage(final int page) {

        fragment.getLoaderManager().restartLoader(page, null, this);
    }
}
