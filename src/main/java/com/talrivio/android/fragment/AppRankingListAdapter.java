/*
 * Turns the fragment's app items into list rows: app rows show name, rating, status badge and
 * icon, and items flagged as ads get a cached ad view instead. Row views are created in
 * createItemView and filled in bindView, which keeps the child views in an
 * ExtendedItemViewHolder stored as the view tag. The badge look follows the same statusMap codes
 * that handleItemClick acts on, and each bind attaches a fresh RankingOperationClickListener so badge
 * taps reach the fragment. Pages load through the fragment's LoaderManager with the page number as
 * loader id, and the loaders come from the fragment's createLoader.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import me.beldavia.layout.RobotoTextView;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppUtils;

public final class AppRankingListAdapter extends PagedListAdapter {
	final AppRankingListFragment fragment;
	/**
	 * Read from the fragment once at construction; 3 selects the rank-numbered row layout and its
	 * holder fields.
	 */
	private int listType = 0;
	/**
	 * Pixel size used as both width and height when loading icons.
	 */
	private int iconSize;
	
	public AppRankingListAdapter(AppRankingListFragment fragment, Activity activity, int columns, AdapterCallbacks adapterCallbacks) {
		super(activity, columns, adapterCallbacks);
		this.fragment = fragment;
		listType = fragment.getListType();
		iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
	}
	
	@Override
	public final int getTotalPages() {
		// The page count is whatever the fragment's getListLayout returns.
		return fragment.getListLayout();
	}
	
	/**
	 * A row is selectable only when its view matches its item: ad items need a view with adViewId,
	 * and other items a view without it, so a view of the wrong kind for the item is not
	 * selectable.
	 */
	@Override
	protected final boolean isSelectable(View itemView, int position) {
		AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) getItem(position);
		boolean isAd = item != null && item.hasIsAd() && item.getIsAd();
		boolean selectable;
		if(isAd)
			selectable = itemView.getId() == AppRankingListFragment.adViewId;
		else
			selectable = itemView.getId() != AppRankingListFragment.adViewId;
		return selectable;
	}
	
	/**
	 * Ad rows, recognised by adViewId, are left as created; only app rows are bound.
	 */
	@Override
	protected final void bindView(View itemView, Object item_data) {
		AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) item_data;

		if (itemView.getId() != AppRankingListFragment.adViewId) {
			ExtendedItemViewHolder holder;
			// The holder is built on the first bind and taken from the tag afterwards; views
			// absent from the chosen layout leave their holder fields null, which the null checks
			// below rely on.
			if (itemView.getTag() == null) {
				holder = new ExtendedItemViewHolder();
				// Layout 3 has a rank view, an extra icon and an update-time subtitle but no
				// author; the default layout has an author but none of those.
				switch (listType) {
				case 3:
					holder.icon = (ImageView) itemView.findViewById(R.id.app_icon);
					holder.name = (RobotoTextView) itemView.findViewById(R.id.app_order_id_icon);
					holder.tagline = (RobotoTextView) itemView.findViewById(R.id.app_name);
					holder.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
					holder.badgeIcon = (ImageView) itemView.findViewById(R.id.operation);
					holder.actionIcon = (ImageView) itemView.findViewById(R.id.hourglass);
					holder.subtitle = (RobotoTextView) itemView.findViewById(R.id.last_update);
					holder.badgeText = (TextView) itemView.findViewById(R.id.status);
					break;
				default:
					holder.icon = (ImageView) itemView.findViewById(R.id.app_icon);
					holder.tagline = (RobotoTextView) itemView.findViewById(R.id.app_name);
					holder.sourceMarking = (TextView) itemView.findViewById(R.id.author);
					holder.ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
					holder.badgeIcon = (ImageView) itemView.findViewById(R.id.operation);
					holder.badgeText = (TextView) itemView.findViewById(R.id.status);
					break;
				}
				itemView.setTag(holder);
			} else {
				holder = (ExtendedItemViewHolder) itemView.getTag();
			}

			holder.tagline.setText(item.getName());
			if (holder.sourceMarking != null) {
				holder.sourceMarking.setText(item.getAuthor());
			}
			
			holder.ratingBar.setRating(item.getRatingAverage());

			if (holder.subtitle != null) {
				holder.subtitle.setText("");
				String date = item.getUpdateTime();
				if (!TextUtils.isEmpty(date)) {
					// parseDate returns 0 for text it cannot parse, and the raw string is shown
					// then.
					long timestamp = AppRankingListFragment.parseDate(item.getUpdateTime(), "yyyy-MM-dd");
					if (timestamp > 0) {
						long delta = System.currentTimeMillis() - timestamp;
						if (delta > 0) {
							// The long factor keeps the product in long, since 30*24*60*60*1000 as
							// an int would exceed Integer.MAX_VALUE. A month counts as 30 days and
							// a year as 12 such months.
							long deltaMonth = delta / (30 * 24 * 60 * 60 * 1000L);
							long deltaYear = deltaMonth / 12L;
							long deltaDay = delta / (24 * 60 * 60 * 1000L);
							long deltaHour = delta / (60 * 60 * 1000L);
							long deltaMinute = delta / (60 * 1000L);
							
							// The largest unit with a nonzero count wins. A 45-day delta gives
							// deltaMonth 1 and shows months, 359 days gives deltaMonth 11, and 360
							// days gives deltaMonth 12 and shows 1 year. Under a minute, the
							// subtitle stays empty.
							if (deltaMonth >= 12) {
								holder.subtitle.setText(fragment.getString(R.string.updated_time_in_years, deltaYear));
							} else if (deltaMonth > 0) {
								holder.subtitle.setText(fragment.getString(R.string.updated_time_in_months, deltaMonth));
							} else if (deltaDay > 0) {
								holder.subtitle.setText(fragment.getString(R.string.updated_time_in_days, deltaDay));
							} else if (deltaHour > 0) {
								holder.subtitle.setText(fragment.getString(R.string.updated_time_in_hours, deltaHour));
							} else if (deltaMinute > 0) {
								holder.subtitle.setText(fragment.getString(R.string.updated_time_in_minutes, deltaMinute));
							}
						} else {
							// A date at or after the current time is shown as 1 minute.
							holder.subtitle.setText(fragment.getString(R.string.updated_time_in_minutes, String.valueOf(1)));
						}
					} else {
						holder.subtitle.setText(item.getUpdateTime());
					}
				}
			}

			// Read before the isAdded check because the badge listener below also receives it.
			final int update_status = AppUtils.getUpdateStatus(item.getId());
			
			if (fragment.isAdded()) {
				// Status codes as stored in AppsStatusProvider
				Integer status = AppsStatusProvider.statusMap.get(item.getId());
				if(status == null) status = -1;
				switch (status) {
				case 100:
				case 190:
					// For codes 100/190 and 130/800, an update status of 1 replaces the progress
					// badge with the Update badge.
					if (update_status == 1) {
						holder.badgeIcon.setImageResource(R.drawable.topic_btn_update);
						if (holder.badgeText != null) {
							holder.badgeText.setText(R.string.Update);
							holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
							holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
						}
					} else {
						holder.badgeIcon.setImageResource(R.drawable.topic_btn_downloading);
						if (holder.badgeText != null) {
							holder.badgeText.setText(R.string.downloading);
							holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
							holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_gray));
						}
					}
					break;
				case 130:
				case 800:
					if (update_status == 1) {
						holder.badgeIcon.setImageResource(R.drawable.topic_btn_update);
						if (holder.badgeText != null) {
							holder.badgeText.setText(R.string.Update);
							holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
							holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
						}
					} else {
						holder.badgeIcon.setImageResource(R.drawable.topic_btn_downloading);
						if (holder.badgeText != null) {
							holder.badgeText.setText(R.string.paused);
							holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
							holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_gray));
						}
					}
					break;
				case 140:
					holder.badgeIcon.setImageResource(R.drawable.topic_report_btn);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.report);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
					}
					break;
				case 180:
				case 220:
					holder.badgeIcon.setImageResource(R.drawable.topic_redownload_btn);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.retry);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
					}
					break;
				case 200:
					holder.badgeIcon.setImageResource(R.drawable.topic_btn_install);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.Install);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
					}
					break;
				case 210:
					holder.badgeIcon.setImageResource(R.drawable.topic_btn_installing);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.download_verifying);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_gray));
					}
					break;
				case 300:
					holder.badgeIcon.setImageResource(R.drawable.topic_btn_installing);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.installing);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_gray));
					}
					break;
				case 500:
					holder.badgeIcon.setImageResource(R.drawable.topic_btn_update);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.Update);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_yellow));
					}
					break;
				case 600:
					holder.badgeIcon.setImageResource(R.drawable.topic_btn_open);
					if (holder.badgeText != null) {
						holder.badgeText.setText(R.string.Open);
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_green));
					}
					break;
				default:
					// Apps with no status show their price from getMCoin, and the badge icon is
					// chosen only when the layout has badgeText.
					if (holder.badgeText != null) {
						holder.badgeText.setText(AppUtils.formatPrice(fragment.getActivity(), item.getMCoin()));
						holder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_green));
						holder.badgeText.setTextColor(fragment.getResources().getColor(R.color.app_list_status_green));
						// Apps with a lite download link get their own download icon
						String liteUrl = item.getLiteDownloadURL();
						if(liteUrl != null && liteUrl.length() != 0){
							holder.badgeIcon.setImageResource(R.drawable.download_type_selector);
						}else{
							holder.badgeIcon.setImageResource(R.drawable.topic_btn_download);
						}						
					}
					
					break;
				}
			}
			// Zero-based rank of the item in the adapter's data, used for the rank number below.
			int order = getPosition(item);
			// A new listener on every bind captures the item now shown in this recycled view.
			holder.badgeIcon.setOnClickListener(new RankingOperationClickListener(this, item, update_status));
			
			if(listType == 3){
				if (order >= 0 && holder.name != null) {
					if (item.getCountryCode() != null) {
						item.getCountryCode();
					}
					// The first three ranks each get their own background and white text; all
					// later ranks share one style.
					if (order == 0) {
						if (holder.name != null) {
							holder.name.setBackgroundResource(R.drawable.list_numb_bg_01);
							holder.name.setTextColor(fragment.getResources().getColor(R.color.white));
						}
						if (holder.actionIcon != null){
							holder.actionIcon.setBackgroundResource(R.drawable.list_hourglass_01);
						}
					}else if(order == 1) {
						if (holder.name != null) {
							holder.name.setBackgroundResource(R.drawable.list_numb_bg_02);
							holder.name.setTextColor(fragment.getResources().getColor(R.color.white));
						}	
						if (holder.actionIcon != null){
							holder.actionIcon.setBackgroundResource(R.drawable.list_hourglass_02);
						}
					}else if(order == 2){
						if (holder.name != null) {
							holder.name.setBackgroundResource(R.drawable.list_numb_bg_03);
							holder.name.setTextColor(fragment.getResources().getColor(R.color.white));
						}
						if (holder.actionIcon != null){
							holder.actionIcon.setBackgroundResource(R.drawable.list_hourglass_03);
						}
					}else {
						if (holder.name != null) {
							holder.name.setBackgroundResource(R.drawable.list_numb_bg_04);
							holder.name.setTextColor(fragment.getResources().getColor(R.color.app_list_item_order_tv));
						}
						if (holder.actionIcon != null){
							holder.actionIcon.setBackgroundResource(R.drawable.list_hourglass_04);
						}
					}
					// The rank shown is one-based. From order 99, shown as 100, the text drops to
					// 9sp, while order 98, shown as 99, stays at 12sp.
					holder.name.setText("" + (order + 1));
					if (order >= 99) {
						holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
					}else {
						holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
					}
				}
				holder.name.setOnClickListener(null);
			}			
			
			if (fragment.isAdded()) {
				// Icon loads are skipped once the fragment is detached.
				fragment.getImageLoader().displayImage(item.getIconURL(), holder.icon, iconSize, iconSize);
			}
		}
	}
	/**
	 * An ad item reuses the view cached for its position while the weak reference still holds it.
	 * Otherwise a new RelativeLayout with adViewId and an AdViewLayout sized from
	 * ad_home_item_background_height is built and cached. App rows are inflated fresh on every
	 * call with no parent, using the layout chosen by listType.
	 */
	@Override
	protected final View createItemView(int position) {
		AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) getItem(position);

		// The cache is keyed by position, so an ad view is tied to the row position rather than to
		// the item.
		WeakReference<RelativeLayout> ref = ((AppRankingListFragment)fragment).adViewCache.get(position);
		RelativeLayout adView = ref == null ? null : ref.get();
		boolean isAd = item != null && item.hasIsAd() && item.getIsAd();
		View itemLayout;
		if(isAd){
				if(adView == null){
					adView = new RelativeLayout(activity);
					adView.setBackgroundResource(R.color.white);
					adView.setId(AppRankingListFragment.adViewId);
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					int height = fragment.getResources().getDimensionPixelSize(R.dimen.ad_home_item_background_height);
					lp.height = height;
					
					// The ad's position id and type come from the item itself.
					AdViewLayout ad = new AdViewLayout((Activity) getContext(), "YOUR_ADVIEW_APP_KEY", Integer.valueOf(item.getAdPosId()), Integer.valueOf(item.getAdType()));
					adView.addView(ad, lp);
					((AppRankingListFragment)fragment).adViewCache.put(position, new WeakReference<RelativeLayout>(adView));
				}
				itemLayout = adView;
		}
		else{
			switch (listType) {
			case 3:
				itemLayout = fragment.getLayoutInflater(null).inflate(R.layout.app_list_item_global_new, null);
				break;
			default:
				itemLayout = fragment.getLayoutInflater(null).inflate(R.layout.app_list_item, null);
				break;
			}
		}

		return itemLayout;
	}
	
	@Override
	public final Loader<List<AppListItemProto.AppListItem>> onCreateLoader(int id, Bundle args) {
		// Loader ids are page numbers, so each page has its own loader.
		return fragment.createLoader(id);
	}

	@Override
	public final void loadPage(int page) {
		// initLoader reuses an existing loader for the page, and the call is skipped while
		// loadingView is visible or after detach.
		if (fragment.isAdded() && fragment.loadingView.getVisibility() != View.VISIBLE) {
			fragment.getLoaderManager().initLoader(page, null, this);
		}
	}

	@Override
	public final void reloadPage(int page) {
		// restartLoader replaces any existing loader for the page and loads it again, with no
		// visibility or attachment check.
		fragment.getLoaderManager().restartLoader(page, null, this);
	}
}
