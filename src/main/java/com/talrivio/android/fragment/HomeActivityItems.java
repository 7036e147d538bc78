/*
 * Builds or rebinds the home page card for a time-limited activity. It drops items that lack an
 * end time or have already ended, judged against the server time in seconds. It sizes the image
 * views to the screen width at a 344:168 ratio, shows the time left as days:hours:minutes, and
 * adds one to the view and share counts when the user's own recorded actions match this link. It
 * then attaches the image, footer and share click listeners. These listeners record the very
 * actions that later raise these counts.
 */
package com.talrivio.android.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.service.SyncService;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.protobuf.UserActionProto.UserAction;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

public final class HomeActivityItems extends HomeItemHelper {

	/**
	 * create activity view
	 * 
	 * @param inflater
	 * @param convertView
	 * 
	 * @param element
	 * @return View, or null if the activity has no or a past end time
	 */
	public static View createActivityView(HomeFragment fragment, LayoutInflater inflater, View convertView, HomePageListItem element, List<UserAction> userActionList) {
        if(element == null) {
			return null;
		}
        String endtime = element.getEndTime();
        if(TextUtils.isEmpty(endtime)){
        	return null;
        }
		// Server time in milliseconds is turned into seconds, because endtime is parsed as
		// seconds.
		long curtime = SyncService.getServerTimeMillis() / 1000;
        long endTime = Long.parseLong(endtime);
        // An end time equal to now also counts as ended.
        if(endTime <= curtime){
        	return null;
        }
		
		Resources res = fragment.getActivity().getResources();
		
		int displayWidth = res.getDisplayMetrics().widthPixels;
		int padding = res.getDimensionPixelSize(R.dimen.home_item_padding);
		int hHeight = res.getDimensionPixelSize(R.dimen.home_item_image_height);
		// This is the width for the image load at the 344:168 ratio; for example a height of 336
		// gives 672.
		int hWeight = hHeight*344/168;

		int imageWidth = displayWidth - 2 * padding;
		// For example, a 1080 pixel display with 16 pixel padding gives a width of 1048 and a
		// height of 1048*168/344 = 511, rounded down.
		int imageHeight = imageWidth * 168 / 344;
		
		int[] sizes = new int[]{
				hWeight,hHeight,imageWidth,imageHeight
		};
		
		HomeActivityViewHolder holder = null;
		if (convertView == null) {
			// Widgets are looked up only when a new card is inflated, and the analytics event is
			// logged only then as well.
			holder = new HomeActivityViewHolder();
			convertView = inflater.inflate(R.layout.home_activity_item, null);
			
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.home_image_item_rl);
			holder.footer = (LinearLayout) convertView.findViewById(R.id.group_activity_footer);
			holder.imageBg = convertView.findViewById(R.id.image_bg);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.imageFgView = (ImageView) convertView.findViewById(R.id.image_fg);
			holder.summaryView = (TextView) convertView.findViewById(R.id.group_activity_summary);
			holder.viewCountView = (TextView) convertView.findViewById(R.id.home_activity_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.home_activity_time);
			holder.shareView = (RelativeLayout) convertView.findViewById(R.id.home_activity_share);
			holder.shareCountView = (TextView) convertView.findViewById(R.id.home_activity_share_count);
			Analytics.trackEvent(fragment.getActivity(), "MainPage_event");
			convertView.setTag(holder);
		} else {
			holder = (HomeActivityViewHolder) convertView.getTag();
		}

		int appMargin = fragment.getResources().getDimensionPixelSize(R.dimen.home_item_app_margin);
		// Only the top padding is changed, and it is reset on every bind, so a recycled view gets
		// the same spacing.
		convertView.setPadding(convertView.getPaddingLeft(), appMargin, convertView.getPaddingRight(), convertView.getPaddingBottom());
		
		if (element != null && holder != null) {
			String title = element.getTitle();
			int linkType = element.getLinkType();
			String link = element.getLink();

			String summary = element.getActivityDescription();
			if (!TextUtils.isEmpty(summary)) {
				holder.summaryView.setText(summary);
			} else {
				holder.summaryView.setText("");
			}
			TextView timeView = holder.timeView;
			// Seconds are dropped. For example 90061 seconds left gives day 1, _day 3661, hour 1
			// and minutes 1, shown as "1:01:01".
			long dataleft = endTime - curtime;
			long day = dataleft / (24 * 60 * 60);
			long _day = dataleft % (24 * 60 * 60);
			long hour = _day / (60 * 60);
			long minutes = _day % (60 * 60) / 60;
			String strTime = "";
			// Hours and minutes get a leading zero below 10, and days are never padded.
			if(hour > 9 && minutes > 9){
				strTime = day + ":" + hour +":" +  minutes;
			} else if (hour > 9 && minutes < 10){
				strTime = day + ":" + hour +":0" +  minutes;
			} else if (hour < 10 && minutes > 9){
				strTime = day + ":0" + hour +":" +  minutes;
			} else {
				strTime = day + ":0" + hour +":0" +  minutes;
			}
			
			timeView.setText(strTime);
			
			boolean viewStatus = false;
			boolean shareStatus = false;
			if (userActionList != null) {
				for (int i = 0; i < userActionList.size(); i++) {
					UserAction userAction = userActionList.get(i);
					// The card counts as viewed when action 3 is recorded, and as shared when
					// action 0 is recorded, for item type 2 and this link. The activity click
					// listeners save exactly these values.
					if (userAction.getItemType() == 2 && userAction.getItemId().equals(link)) {
						if (userAction.getAction() == 3) {
							viewStatus = true;
						} else if (userAction.getAction() == 0) {
							shareStatus = true;
						}
					}
				}
			}
			
			String clickStr = element.getClickCount();
			if (!TextUtils.isEmpty(clickStr)) {
				// A stored count of 41 that the user has also viewed is shown as the formatted
				// value of 42.
				int viewCount = Integer.parseInt(clickStr);
				if (viewStatus) {
					viewCount ++;
				}
				clickStr = AppUtils.formatCount(String.valueOf(viewCount));
				holder.viewCountView.setText(clickStr);
			} else {
				holder.viewCountView.setText("");
			}
			
			int shareCount = 0;
			String shareStr = element.getShareCount();
			// The text is cleared first, so a recycled view does not keep an old count when the
			// item has none.
			holder.shareCountView.setText("");
			if (!TextUtils.isEmpty(shareStr)) {
				shareCount = Integer.parseInt(shareStr);
				if (shareStatus) {
					shareCount ++;
				}
				// A zero share count leaves the count text empty.
				if (shareCount != 0) {
					shareStr = AppUtils.formatCount(String.valueOf(shareCount));
					holder.shareCountView.setText(shareStr);
				}
			}
			
			ViewGroup.LayoutParams params = holder.imageBg.getLayoutParams();
			params.width = sizes[2];
			params.height = sizes[3];
			
			holder.imageBg.setLayoutParams(params);
			
			ViewGroup.LayoutParams _params = holder.imageView.getLayoutParams();
			_params.width = sizes[2];
			_params.height = sizes[3];
			
			holder.imageView.setLayoutParams(_params);
			
			ViewGroup.LayoutParams __params = holder.imageFgView.getLayoutParams();
			__params.width = sizes[2];
			__params.height = sizes[3];
			
			holder.imageFgView.setLayoutParams(__params);
			
			// New listeners are attached on every bind, so a recycled view acts on the item it
			// currently shows.
			holder.imageFgView.setOnClickListener(new ActivityImageClickListener(title, linkType, link, fragment, element));
			holder.footer.setOnClickListener(new ActivityFooterClickListener(title, linkType, link, fragment, element));
			// The share listener receives the count already raised by one if the user has shared
			// before.
			holder.shareView.setOnClickListener(new ActivityShareClickListener(fragment, element, holder.shareCountView, shareCount));
			
			// The image is requested at the height-based size, not at the display-width size set
			// on the views above.
			loadImage(fragment.getActivity(), holder.imageView, element.getImage(), sizes[0], sizes[1]);
			
			String bgColor = element.getBgColor();
			if (!TextUtils.isEmpty(bgColor)) {
				// The color is stored without a leading '#', which is added here; Color.parseColor
				// throws on a malformed value.
				holder.imageBg.setBackgroundColor(Color.parseColor("#" + bgColor));
			}
		}
		return convertView;
	}
}
