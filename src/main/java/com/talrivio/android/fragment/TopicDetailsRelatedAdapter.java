/*
 * Binds related-topic rows in a list, where each row is a card whose title comes from the item and
 * whose body is a grid of app cells sized from screen width, column resources and padding. The
 * fragment's LoaderManager drives loading through initLoader and restartLoader, and onCreateLoader
 * builds a TopicDetailsRelatedLoader. getView computes the grid sizes, reuses the card shell
 * through its tag, and rebuilds every grid row on each call. For each app it reads
 * AppsStatusProvider.statusMap to choose the button image and status text. Button taps go to
 * DownloadClickListener and cell taps go to TopicRelatedAppClickListener.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.List;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.TopicDetailsRelatedProto;
import me.beldavia.utility.AppUtils;

/**
 * getItem results are cast to the related item type in getView. The fragment reference is used for
 * layout inflation, image loading and loader management.
 */
public final class TopicDetailsRelatedAdapter extends LoaderListAdapter<TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated> {

    Activity activity;
    SparseArray<View>             viewCache;
    CardContentBinder itemLayoutHelper;
	final TopicDetailsFragment fragment;
    /**
     * Handed unchanged to every loader built in onCreateLoader.
     */
    Handler handler;
    int page = 1;

    public TopicDetailsRelatedAdapter(TopicDetailsFragment fragment, Activity activity, AdapterCallbacks list, int page, Handler handler) {
        super(activity, list);
        this.fragment = fragment;
        this.activity = activity;
        this.viewCache = new SparseArray<View>();
        this.itemLayoutHelper = new CardContentBinder();
        this.page = page;
        this.handler = handler;
    }
    
    public final void setPage(int p) {
    	this.page = p;
    }

    // Begin loader infrastructure overrides.
    @Override
    public final int getPageCount() {
        // The count is a static field on TopicDetailsFragment, so every adapter instance reports
        // the same shared value.
        return TopicDetailsFragment.page_count;
    }

    @Override
    public final Loader<List<TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated>> onCreateLoader(int id, Bundle args) {
        // The id chosen by getPageCount reaches the loader here, together with the fragment's
        // current topic id.
        return new TopicDetailsRelatedLoader(fragment.getActivity(), id, fragment.topicId, handler);
    }

    @Override
    public final void initLoader(int id) {
        // Loading starts only when the fragment is attached and its loading view is not showing,
        // otherwise the call does nothing; restartLoader below has no such guard.
        if (fragment.isAdded() && fragment.loadingView.getVisibility() != View.VISIBLE) {
            fragment.getLoaderManager().initLoader(id, null, this);
        }
    }

    @Override
    public final void restartLoader(int id) {
        fragment.getLoaderManager().restartLoader(id, null, this);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated item = (TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated) this.getItem(position);
        final TopicDetailsFragment fragment = this.fragment;
        final LayoutInflater layoutInflater = fragment.getLayoutInflater(null);
        final CardContentBinder binder = itemLayoutHelper;
        // The fragment's topic id is read once per getView and passed into both click listeners
        // built for each cell.
        final int rootId = fragment.topicId;
        HomeCardViews views = null;
        // A null item or a null app list skips all binding, and convertView is returned as it came
        // in.
        if (item != null && item.getTopicAppDetailsList() != null) {
        	int childCount = item.getTopicAppDetailsList().size(); //get size of  topicAppDetailsList in TopicDetailsItemRelated
        	Resources res = fragment.getActivity().getResources();
    		int width = res.getDisplayMetrics().widthPixels;
    		int numColumns = 0;
    		// Column count depends on orientation, so rotating the screen changes the grid shape
    		// even for the same item.
    		if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) numColumns = res.getInteger(R.integer.grid_cols_port);
        	else                                                                                      numColumns = res.getInteger(R.integer.grid_cols_land);
    		int perItemPadding = res.getDimensionPixelSize(R.dimen.home_item_padding);
    		// Example: a 1080 px screen, 3 columns and 12 px padding give 1080 - 4 * 12 = 1032 px
    		// of inner width and 344 px per cell; integer division drops any remainder.
    		int cardInnerWidth = width - (numColumns + 1) * perItemPadding;
    		int perCelllayoutWidth  = cardInnerWidth / numColumns;
    		int iconTitleW = res.getDimensionPixelSize(R.dimen.app_list_icon_size);
    		int iconDistance = res.getDimensionPixelSize(R.dimen.topic_details_item_related_icon_margin_top) * 2;
    		// Cell height is the icon size plus twice the icon's top margin.
    		int iconTitleH = iconTitleW + iconDistance;
    		int cardRows = 0;
    		// Rows are the ceiling of childCount / numColumns: 7 apps in 3 columns give 2 + 1 = 3
    		// rows, while 6 apps give exactly 2.
    		if (childCount%numColumns==0) cardRows = childCount/numColumns;
    		else cardRows = childCount/numColumns + 1;
    		// With 7 apps in 3 columns the last row holds 7 % 3 = 1 cell; an exact multiple such
    		// as 6 gives a full last row of 3 rather than 0.
    		int cardLastRowChildCount = childCount%numColumns==0?numColumns:childCount%numColumns;
    		// Padding sits only between rows, so 3 rows take 3 cell heights plus 2 paddings.
    		int cardInnerHeight = cardRows * iconTitleH + (cardRows - 1) * perItemPadding;
    		//put all parameters into array for later use
    		int dimens[] = { width, 0, cardInnerHeight, perCelllayoutWidth, iconTitleH, iconTitleW, iconTitleW, perItemPadding, numColumns, cardRows, cardLastRowChildCount };
    		// The dimens indices read below are 0 width, 2 content height, 3 cell width, 4 cell
    		// height, 5 and 6 icon width and height, 7 padding, 8 columns, 9 rows and 10 last-row
    		// count. Each view gets its content size here, and a new view's holder is kept in the
    		// tag for later reuse.
    		if (convertView == null) {
    			views = new HomeCardViews();
                convertView = layoutInflater.inflate(R.layout.play_card_cluster_topic_home, parent, false);
                views.root = (RelativeLayout) convertView.findViewById(R.id.group_title_bar);
                views.content = (LinearLayout) convertView.findViewById(R.id.group_content);
                ViewGroup.LayoutParams contentParams = views.content.getLayoutParams();
                contentParams.width = dimens[0];
                contentParams.height = dimens[2];
                views.content.setLayoutParams(contentParams);
                convertView.setTag(views);
            } else {
            	// A reused view keeps the width it was given when first inflated; only its height
            	// is updated to the new row count.
            	views = (HomeCardViews) convertView.getTag();
            	ViewGroup.LayoutParams contentParams = views.content.getLayoutParams();
            	contentParams.height = dimens[2];
            	views.content.setLayoutParams(contentParams);
            }
    		
    		if (item != null && views != null) {
    			List<TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsAppDetails> items = item.getTopicAppDetailsList();
    			final String tertiarySectionTitle = item.getTitle();
    			// Any click handler left on the title bar from an earlier binding is cleared, and
    			// the more label is hidden, so related cards have no header navigation.
    			views.root.setOnClickListener(null);
    			TextView title = (TextView) views.root.findViewById(R.id.group_title);
    	        TextView more  = (TextView) views.root.findViewById(R.id.group_more);
    			if (title != null) {
    	        	title.setText(tertiarySectionTitle);
    	        }
    			more.setVisibility(View.GONE);
    			// Only grid rows are removed. Walking backward keeps indexes that are still to be
    			// visited from shifting. Other children of the content layout stay, and new rows
    			// are inserted from index 0 ahead of them.
    			for (int k = views.content.getChildCount() - 1; k >= 0; k--) {
    				if (views.content.getChildAt(k) instanceof PlayCardClusterViewContent) views.content.removeViewAt(k);
    			}
    			final String relateTitle = item.getTitle();
    			if (items != null && !items.isEmpty()) {
					int perCellColumn = dimens[8];
	                int cardRows_ = dimens[9];
	                int cardLastRowChildCount_ = dimens[10];
	                for (int i = 0; i < cardRows_; i++) {
	                	PlayCardClusterViewContent content = 
	            			(PlayCardClusterViewContent) layoutInflater.inflate(R.layout.play_card_cluster_item_content, null);
            			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            			// The first row gets no params here; each later row gets a top margin of
            			// one padding unit to separate it from the row above.
            			if (i > 0) {
            				params.topMargin = dimens[7];
            				content.setLayoutParams(params);
            			}
            			// The row is handed to the binder with the column count before any cell is
            			// obtained. Each cell then comes from binder.obtainView rather than from a
            			// fresh inflate.
            			binder.recycleViews(content, R.layout.play_card_cluster_item_content, perCellColumn);
	                    // The last row may hold fewer cells than the others.
	                    int columns = i == cardRows_ - 1 ? cardLastRowChildCount_ : perCellColumn;
	                    for (int j = 0; j < columns; j++) {
	                    	RelativeLayout tmpViews = (RelativeLayout) binder.obtainView(R.layout.topic_details_list_item_with_related, layoutInflater);
            	        	tmpViews.setLayoutParams(new RelativeLayout.LayoutParams(dimens[3], LinearLayout.LayoutParams.WRAP_CONTENT));
            				// Cells fill rows left to right, so with 3 columns row 2, cell 0 maps
            				// to app index 6.
            				final int index = i*perCellColumn+j;
            		        final TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsAppDetails appDetails = items.get(index);
           	    	        TextView name = (TextView) tmpViews.findViewById(R.id.topic_details_name);
           	    	        TextView size = (TextView) tmpViews.findViewById(R.id.topic_details_size);
           	    	        ImageView icon = (ImageView) tmpViews.findViewById(R.id.topic_details_icon);
           	    	        ImageView isNew = (ImageView) tmpViews.findViewById(R.id.topic_details_is_new);
           	    	        ImageView download = (ImageView) tmpViews.findViewById(R.id.topic_details_download);
           	    	        TextView status = (TextView) tmpViews.findViewById(R.id.status);
           	    	        RatingBar rating = (RatingBar) tmpViews.findViewById(R.id.topic_details_rating);
            		        
            		        
               		        final AppDetailsProto.AppDetails app = appDetails.getApp();
               		        // rowIndex gates the two in-progress status groups below and is also
               		        // passed to DownloadClickListener.
               		        final int rowIndex = AppUtils.getItemStatus(app.getId());
               		        
               		        Context activity = fragment.getActivity();
               		        Integer code = AppsStatusProvider.statusMap.get(app.getId());
               		        // An app missing from statusMap gets -1, which falls to the default
               		        // case and so shows the download button with a price label.
               		        int statusCode = (code == null) ? -1 : code;

               		        // Cases that do not break out of the block show the download button.
               		        statusSwitch: {
               		            switch (statusCode) {
               		                case 100:
               		                case 190:
               		                    // When rowIndex is 1, this plain break only leaves the
               		                    // switch, and the code goes on to the download button
               		                    // setup after it.
               		                    if (rowIndex != 1) {
               		                        download.setImageResource(R.drawable.topic_btn_downloading);
               		                        status.setText(R.string.downloading);
               		                        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
               		                        status.setTextColor(activity.getResources().getColor(R.color.app_list_status_gray));
               		                        break statusSwitch;
               		                    }
               		                    break;
               		                case 130:
               		                case 800:
               		                    if (rowIndex != 1) {
               		                        download.setImageResource(R.drawable.topic_btn_downloading);
               		                        status.setText(R.string.paused);
               		                        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                        status.setTextColor(activity.getResources().getColor(R.color.app_list_status_gray));
               		                        break statusSwitch;
               		                    }
               		                    break;
               		                case 140:
               		                    download.setImageResource(R.drawable.topic_report_btn);
               		                    status.setText(R.string.report);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_yellow));
               		                    break statusSwitch;
               		                case 180:
               		                case 220:
               		                    download.setImageResource(R.drawable.topic_redownload_btn);
               		                    status.setText(R.string.retry);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_yellow));
               		                    break statusSwitch;
               		                case 200:
               		                    download.setImageResource(R.drawable.topic_btn_install);
               		                    status.setText(R.string.Install);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_yellow));
               		                    break statusSwitch;
               		                case 210:
               		                    download.setImageResource(R.drawable.topic_btn_installing);
               		                    status.setText(R.string.download_verifying);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_gray));
               		                    break statusSwitch;
               		                case 300:
               		                    download.setImageResource(R.drawable.topic_btn_installing);
               		                    status.setText(R.string.installing);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_gray));
               		                    break statusSwitch;
               		                case 500:
               		                    download.setImageResource(R.drawable.topic_btn_update);
               		                    status.setText(R.string.Update);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_yellow));
               		                    break statusSwitch;
               		                case 600:
               		                    download.setImageResource(R.drawable.topic_btn_open);
               		                    status.setText(R.string.Open);
               		                    status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		                    status.setTextColor(activity.getResources().getColor(R.color.app_list_status_green));
               		                    break statusSwitch;
               		                default:
               		                    break;
               		            }
               		            // Reached from the default case and from the two in-progress
               		            // groups when rowIndex is 1. The status text is the price label
               		            // built from the app's coin value.
               		            download.setImageResource(R.drawable.topic_btn_download);
               		            status.setText(AppUtils.getPriceLabel(activity, app.getMCoin()));
               		            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
               		            status.setTextColor(activity.getResources().getColor(R.color.app_list_status_green));
               		        }
               		        
		                    // Text, rating, icon, the new badge and click listeners are set only
		                    // for a visible cell. A hidden cell is still added to the row with
		                    // only its button and status set.
		                    if (tmpViews != null && tmpViews.getVisibility() == View.VISIBLE && appDetails != null) {
		         	           
		       		            if (app != null) {
		       		                name.setText(app.getName());
		       		                size.setText(app.getApkSize());
		       		                rating.setRating(app.getRatingAverage());
		       		                // The icon is sized to the icon dimension before the image
		       		                // loader runs, and the same width and height are passed to the
		       		                // loader.
		       		                ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
		       		                iconParams.width = dimens[5];
		       		                iconParams.height = dimens[6];
		       		                icon.setLayoutParams(iconParams);
		       		                fragment.getImageLoader().displayImage(app.getIconURL(), icon, dimens[5], dimens[6]);
		       		            }
		       		            
		       		            // Both branches set visibility, so the badge follows this app's
		       		            // flag whatever state the cell had before.
		       		            if (appDetails.getIsNew()) isNew.setVisibility(View.VISIBLE);
		       		            else isNew.setVisibility(View.GONE);
		       		            
		       		            // Each listener captures the app, the card title and the
		       		            // fragment's topic id at bind time; DownloadClickListener also
		       		            // gets rowIndex.
		       		            download.setOnClickListener(new DownloadClickListener(fragment, app, rowIndex, relateTitle, rootId));
		       		            tmpViews.setOnClickListener(new TopicRelatedAppClickListener(fragment, app, relateTitle, rootId));
			       		        
		       		        }
		                    // The row lays out its cells with the padding as left and right
		                    // margin, at the computed cell width and height.
		                    content.setMutileDuplicateChildMargin(dimens[7], 0, dimens[7], 0);
		                    content.setMutileDuplicateChildWidth(dimens[3]);
		                    content.setMutileDuplicateChildHeight(dimens[4]);
		                    content.addView(tmpViews);
		                    content.setOnClickListener(null);
	                    }
	                    // Rows are inserted by index, so they stay in order ahead of any non-row
	                    // children kept above.
	                    views.content.addView(content, i);
	                }
    			}
    		}
        }
		// The card itself never handles clicks; only the cells and their download buttons carry
		// listeners.
		convertView.setOnClickListener(null);
	    return convertView;
    }

}
