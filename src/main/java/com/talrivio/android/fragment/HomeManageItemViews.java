/*
 * Builds the recycled list row for a home manage card. getItemLayoutSizes turns the display width
 * and icon dimensions into pixel sizes. getManageItemView then fills the row's title, icon cluster
 * and two footer buttons from the item's HomePageListManageItem. Style 6 with exactly one app gets
 * a detailed update row with name, version change, size and changelog, while other cases fill the
 * cluster with icons through the CardContentBinder. Clicks go to listener objects such as
 * UpdateAllClickListener and UpdateItemClickListener, which share the fragment, the row view and
 * the item.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.res.Resources;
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

import me.beldavia.layout.CardContentBinder;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.AppUtils;

public final class HomeManageItemViews extends HomeItemHelper {
	// {max icon count, icon size incl. margin, margin, screen width, single row height}
	private static int[] getItemLayoutSizes(Context context) {
		int[] sizes = new int[5];
		
		Resources resources = context.getResources();
		
		int width = resources.getDisplayMetrics().widthPixels;
		int marginPx = resources.getDimensionPixelSize(R.dimen.home_item_manager_icon_margin);
		
		// A maximum of 1 means the icon-cluster path in getManageItemView adds at most one icon.
		sizes[0] = 1;
		// Example: a 48 px icon with an 8 px margin gives 56, the same value that is stored in
		// sizes[4].
		sizes[1] = resources.getDimensionPixelSize(R.dimen.home_item_manager_icon) + marginPx;
		sizes[2] = marginPx;
		sizes[3] = width;
		sizes[4] = resources.getDimensionPixelSize(R.dimen.home_item_manager_icon) + marginPx;
		
		return sizes;
	}
	
	/**
	 * When convertView is given, the row is reused through its HomeCardHolder tag; otherwise
	 * home_manage_item is inflated and its title bar, icon cluster and footer are cached in a new
	 * holder. The row is returned even when the item has no manage data, in which case nothing is
	 * bound.
	 */
	public static View getManageItemView(HomeFragment fragmentRef, LayoutInflater inflater, View convertView, int loaderId,
			ViewGroup container, int itemStyle, HomePageListProto.HomePageList.HomePageListItem item, CardContentBinder binder) {
		
		HomeCardHolder holder = null;
		
		View itemView = null;
		
		if (convertView == null) {
			holder = new HomeCardHolder();
			itemView = inflater.inflate(R.layout.home_manage_item, container, false);
			
			holder.titleBar = (LinearLayout) itemView.findViewById(R.id.group_title_bar);
			holder.cluster = (PlayCardClusterViewContent) itemView.findViewById(R.id.home_manage_item_appIcons);
			holder.contentLayout = (RelativeLayout) itemView.findViewById(R.id.home_manage_item_foot);
			
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups.
			itemView.setTag(holder);
		} else {
			holder = (HomeCardHolder) convertView.getTag();
			itemView = convertView;
		}
		
		if (item.getManageItem() != null) {
			TextView textViewTitle = (TextView) holder.titleBar.findViewById(R.id.group_title);
			TextView textview_more = (TextView) holder.titleBar.findViewById(R.id.group_more);
			// The "more" link never shows on manage cards.
			textview_more.setVisibility(TextView.GONE);
			
			HomePageListProto.HomePageList.HomePageListManageItem manageItem = item.getManageItem();
			
			if (textViewTitle != null) {
				// Style 6 hides the whole title bar, and style 5 fills the title with the manage
				// item's count. Other styles leave the title as it was.
				if (itemStyle == 6) {
					
					holder.titleBar.setVisibility(View.GONE);
				}else if (itemStyle == 5) {
					textViewTitle.setText(fragmentRef.getString(R.string.home_manage_downloadTitle, manageItem.getCount()));
				} 
		
			}
			
			// set app icons
			List<HomePageListProto.HomePageList.ManageItemAppDetail> listAppDetail = item.getManageItem().getAppDetailList();
			
			if (listAppDetail != null && listAppDetail.size() > 0) {
				
				// Only style 6 with exactly one app gets the detailed single-update layout. Every
				// other combination takes the icon-cluster branch.
				if (itemStyle == 6 && listAppDetail.size() == 1) {

					int[] sizes = getItemLayoutSizes(fragmentRef.getActivity());
					
					
					View updateView = inflater.inflate(R.layout.manage_item_app_icon_single_update, null);
					ImageView iconView = (ImageView) updateView.findViewById(R.id.app_icon);
					TextView appName_textView=(TextView) updateView.findViewById(R.id.app_name);
			
					TextView appVersionChange=(TextView) updateView.findViewById(R.id.app_version_change);

					TextView appSize=(TextView) updateView.findViewById(R.id.app_size);
					TextView appUplog=(TextView) updateView.findViewById(R.id.app_uplog);
					
					ImageView appUpdate=(ImageView) updateView.findViewById(R.id.app_update);
					
					HomePageListProto.HomePageList.ManageItemAppDetail  anapp=listAppDetail.get(0);
					
					if(anapp!=null){
						
						appName_textView.setText(anapp.getAppName());
						appUplog.setText(anapp.getWhatsNew());
						int count=listAppDetail.size();
						// The version text is the old version, the update_arrow string and the new
						// version, separated by spaces.
						appVersionChange.setText(anapp.getVersion()+" "+fragmentRef.getActivity().getString(R.string.update_arrow)+" "+anapp.getUpdateVersion());
						// An APK size of 0 or 1 hides the size label.
						if(anapp.getApkSize()>1)
							{
							appSize.setText(AppUtils.formatSize(anapp.getApkSize()));
							appSize.setVisibility(View.VISIBLE);
							}
						else
							{
							appSize.setVisibility(View.GONE);
							}
						// The icon is a square whose side is the icon-plus-margin size from
						// getItemLayoutSizes.
						iconView.setLayoutParams(new RelativeLayout.LayoutParams(sizes[1],sizes[1]));
						loadImage(fragmentRef.getActivity(), iconView, "pkg://" + anapp.getPkg() + "?density=480", sizes[1], sizes[1]);
						// The update button acts on the whole app list, while a tap on the rest of
						// the row opens just this app through UpdateItemClickListener.
						appUpdate.setOnClickListener(new UpdateAllClickListener(fragmentRef, count, listAppDetail, itemView, item));
						updateView.setOnClickListener(new UpdateItemClickListener(fragmentRef, itemView, item, anapp));

					
					}
					
					// The child width is the full screen width, so the single update view spans
					// the card.
					holder.cluster.setMutileDuplicateChildMargin(sizes[2], sizes[2], sizes[2], 0);
					holder.cluster.setMutileDuplicateChildWidth(sizes[3]);
					// A non-empty changelog adds update_log_height to the row height to leave room
					// for it.
					if(TextUtils.isEmpty(anapp.getWhatsNew()))
							holder.cluster.setMutileDuplicateChildHeight(sizes[4]);
					else
						{
							int height = fragmentRef.getResources().getDimensionPixelSize(R.dimen.update_log_height);
							holder.cluster.setMutileDuplicateChildHeight( sizes[4] + height);
						}
					// Clearing the cluster before adding stops a recycled row from showing the
					// previous item's views.
					holder.cluster.removeAllViews();
					holder.cluster.addView(updateView);
				
				} else {
					int[] sizes = getItemLayoutSizes(fragmentRef.getActivity());
					// recycleViews is called with the cluster, the icon layout and the maximum
					// count before new icons are obtained from the binder.
					binder.recycleViews(holder.cluster, R.layout.manage_item_app_icon, sizes[0]);
					
					// Because sizes[0] is fixed at 1, max is 1 for any non-empty list.
					int max = Math.min(sizes[0], listAppDetail.size());
					
					for (int i = 0; i < max; ++i) {
						ImageView iconView = (ImageView) binder.obtainView(R.layout.manage_item_app_icon, inflater);
						iconView.setLayoutParams(new ViewGroup.LayoutParams(sizes[1], sizes[1]));
						
						HomePageListProto.HomePageList.ManageItemAppDetail detail = listAppDetail.get(i);
						
						if (detail != null) {
							// For style 5 the icon source is chosen in this order: the icon URL if
							// it is non-empty, then the downloaded APK at path when the status is
							// 200, then the installed package, then the app_list placeholder.
							if (itemStyle == 5) {
								FragmentActivity context = fragmentRef.getActivity();
								int icon_size = sizes[1];
								String iconurl = detail.getIconurl();
								int status = detail.getStatus();
								String path = detail.getPath();
								String pkg = detail.getPkg();
								// A null activity skips all loading, so the icon stays as the
								// binder returned it.
								if (context != null) {
									if (iconurl != null
											&& iconurl.length() != 0) {
										BaseActivity activity = (BaseActivity) context;
										activity.getImageLoader().displayImage(iconurl,
												iconView, icon_size, icon_size);
									} else if (status == 200) {
										BaseActivity activity = (BaseActivity) context;
										activity.getImageLoader().displayImage(
												"apk://" + path,
												iconView, icon_size, icon_size);
									} else if (pkg != null) {
										BaseActivity activity = (BaseActivity) context;
										activity.getImageLoader()
												.displayImage("pkg://" + pkg
														+ "?density=480",
														iconView, icon_size,
														icon_size);
									} else {
										iconView.setImageResource(R.drawable.app_list);
									}
								}
							} else {
								// Other styles always load the icon from the installed package at
								// density 480.
								loadImage(fragmentRef.getActivity(), iconView, "pkg://" + detail.getPkg() + "?density=480", sizes[1], sizes[1]);
							}
						}
						
						// Margins and size are set for each icon before addView, so every added
						// icon uses the square icon size.
						holder.cluster.setMutileDuplicateChildMargin(sizes[2], 0, sizes[2], 0);
						holder.cluster.setMutileDuplicateChildWidth(sizes[1]);
						holder.cluster.setMutileDuplicateChildHeight(sizes[1]);
						holder.cluster.addView(iconView);
					}
				}
			}
			
			HomePageListProto.HomePageList.HomePageListManageItem homeManageItem = item.getManageItem();
			
			
			List<HomePageListProto.HomePageList.ManageItemAppDetail> apps=homeManageItem.getAppDetailList();
			
			TextView bt_alreadyKnow = (TextView) holder.contentLayout.findViewById(R.id.home_manage_item_bt_alreadyKnow);
			TextView bt_clickCheck  = (TextView) holder.contentLayout.findViewById(R.id.home_manage_item_bt_clickCheck);
			
			// The footer buttons are labelled and wired only when both of them are visible.
			if (bt_alreadyKnow != null && bt_alreadyKnow.getVisibility() == View.VISIBLE) {
				if (bt_clickCheck != null && bt_clickCheck.getVisibility() == View.VISIBLE) {
					switch (itemStyle) {
						case 5:
							bt_alreadyKnow.setText(R.string.home_manage_alreadyKnow);
							bt_clickCheck.setText(R.string.home_manage_click_check);
							bt_clickCheck.setText(R.string.home_manage_click_check);
							
							// Style 5 gives the content area, the dismiss button and the check
							// button their own listeners. All three share the fragment, row view
							// and item, and two of them also get the loader id.
							itemView.findViewById(R.id.home_manage_content).setOnClickListener(new HomeDownloadedClickListener(fragmentRef, itemView, item, loaderId));
							bt_alreadyKnow.setOnClickListener(new HomeDownloadDismissClickListener(fragmentRef, itemView, item));
							bt_clickCheck.setOnClickListener(new HomeDownloadCheckClickListener(fragmentRef, itemView, item, loaderId));
							break;
							
						case 6:
							bt_alreadyKnow.setText(R.string.home_manage_alreadyKnow);
							// When the app list is null, style 6 sets only the dismiss label and
							// attaches no new listeners.
							if (apps!=null) {
								int size = apps.size();
							

								
								// The content-area listener receives both the app count and the
								// app list.
								itemView.findViewById(R.id.home_manage_content).setOnClickListener(new HomeUpdateRowClickListener(fragmentRef, itemView, item, size,apps));
								bt_alreadyKnow.setOnClickListener(new HomeKnowClickListener(fragmentRef, itemView, item));
								
								// Update for one app, Update all for more, then the count, for example
								// "Update all(3)"; with no apps only the count shows.
								bt_clickCheck.setText((size == 1 ? fragmentRef.getString(R.string.Update) : size > 1 ? fragmentRef.getString(R.string.update_all) : "") + "("+homeManageItem.getCount()+")");
								bt_clickCheck.setOnClickListener(new HomeUpdateEnterClickListener(fragmentRef, itemView, item));
							}
							break;
						default:
							break;
					}
				}
			}
		}
		
		return itemView;
	}
	
	
}
