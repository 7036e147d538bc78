/*
 * Binds topic-home groups in a list, where each group is a card with a clickable title bar and a
 * grid of topic cells loaded page by page through TopicHomeLoader. The column count comes from one
 * resource in both orientations, and each cell's image height follows width and height weights
 * read from resources. getView reuses the card shell through its tag, clears and rebuilds all grid
 * rows on each call, and attaches TopicTitleClickListener to the title bar. It attaches
 * TopicNavClickListener to each cell's background. getPageCount reads the static count that
 * TopicHomeLoader writes from each response.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.LoaderListAdapter;

import java.util.List;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.TopicHomeListProto;
import me.beldavia.protobuf.TopicListProto;

public final class TopicHomeAdapter extends LoaderListAdapter<TopicHomeListProto.TopicHomeList.TopicHomeListItem> {
    
    Activity activity;
    SparseArray<View>             viewCache;
    CardContentBinder itemLayoutHelper;
	final TopicHomeFragment fragment;
    int page = 1;

    public TopicHomeAdapter(TopicHomeFragment fragment, Activity activity, AdapterCallbacks list, int page) {
        super(activity, list);
        this.fragment = fragment;
        this.activity = activity;
        this.viewCache = new SparseArray<View>();
        this.itemLayoutHelper = new CardContentBinder();
        this.page = page;
    }
    
    public final void setPage(int p) {
    	this.page = p;
    }

    // Begin loader infrastructure overrides.
    @Override
    public final int getPageCount() {
        // pageCount is static on TopicHomeFragment and is written by TopicHomeLoader, so this
        // reflects the last response loaded by any instance.
        return fragment.pageCount;
    }

    @Override
    public final Loader<List<TopicHomeListProto.TopicHomeList.TopicHomeListItem>> onCreateLoader(int id, Bundle args) {
        // The loader id is used as the page number sent with the request.
        return new TopicHomeLoader(fragment.getActivity(), id);
    }

    @Override
    public final void initLoader(int id) {
        // Nothing starts while the fragment is detached or its loading view shows; restartLoader
        // below has no such guard.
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
    	TopicHomeListProto.TopicHomeList.TopicHomeListItem item = (TopicHomeListProto.TopicHomeList.TopicHomeListItem) this.getItem(position);
        final TopicHomeFragment fragment = this.fragment;
        final LayoutInflater layoutInflater = fragment.getLayoutInflater(null);
        final CardContentBinder binder = itemLayoutHelper;
        HomeCardViews views = null;
        // A null item or topic list skips binding and returns convertView unchanged.
        if (item != null && item.getTopicList() != null) {
        	int childCount = item.getTopicList().getTopicListItemCount(); //get size of  topicListItemList in TopicHomeListItem
        	Resources res = fragment.getActivity().getResources();
    		int width = res.getDisplayMetrics().widthPixels;
    		// The same column count applies in both orientations, unlike the related adapter.
    		int numColumns = res.getInteger(R.integer.topic_home_item_num);
    		int perItemPadding = res.getDimensionPixelSize(R.dimen.home_item_padding);
    		int cardInnerWidth = width - (numColumns + 1) * perItemPadding;
    		int perCelllayoutWidth  = cardInnerWidth / numColumns;
    		int contentWidth = res.getInteger(R.integer.topic_home_icon_width_weight);
    		int contentHeight = res.getInteger(R.integer.topic_home_icon_height_weight);
    		int perCelllayoutContentWidth=perCelllayoutWidth;
    		// Image height follows the weights: a 344 px cell with width weight 16 and height
    		// weight 9 gives 344 * 9 / 16 = 193 px, integer division dropping the fraction.
    		int perCelllayoutContentHeight=perCelllayoutWidth*contentHeight/contentWidth;
    		// Cell height adds a fixed dimension resource to the image height.
    		int perCelllayoutHeight = perCelllayoutContentHeight+res.getDimensionPixelSize(R.dimen.topic_home_item_exhibition_card_content_height);;
    		int cardRows = 0;
    		if (childCount%numColumns==0) cardRows = childCount/numColumns;
    		else cardRows = childCount/numColumns + 1;
    		int cardLastRowChildCount = childCount%numColumns==0?numColumns:childCount%numColumns;
    		// Example: 5 topics in 2 columns give 3 rows with a last row of 1, and a content
    		// height of 3 cell heights plus 2 paddings.
    		int cardInnerHeight = cardRows * perCelllayoutHeight + (cardRows - 1) * perItemPadding;
    		//put all parameters into array for later use
    		int dimens[] = { width, 0, cardInnerHeight, perCelllayoutWidth, perCelllayoutHeight, perCelllayoutContentWidth,perCelllayoutContentHeight, perItemPadding, numColumns, cardRows, cardLastRowChildCount };
    		// The dimens indices match TopicDetailsRelatedAdapter, except that 4 to 6 hold the
    		// cell height and the image size. Each view gets its content size here, and a new
    		// view's holder is kept in the tag for later reuse.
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
            	views = (HomeCardViews) convertView.getTag();
                // Both width and height are reset on reuse, not just the height.
                ViewGroup.LayoutParams contentParams = views.content.getLayoutParams();
                contentParams.width = dimens[0];
                contentParams.height = dimens[2];
                views.content.setLayoutParams(contentParams);
            }
    		
    		if (item != null && views != null) {
    			List<TopicListProto.TopicList.TopicListItem> items = item.getTopicList().getTopicListItemList();
    			int titleId = item.getId();
    			String title = item.getTitle();
    			// The title bar opens the group's topic list, carrying the group id and title.
    			views.root.setOnClickListener(new TopicTitleClickListener(fragment, titleId, title));
    			TextView titleView = (TextView) views.root.findViewById(R.id.group_title);
    			if (titleView != null) {
    	        	titleView.setText(title);
    	        }
    			
    			// Every child is removed, so the card holds only the rows built below.
    			views.content.removeAllViews();
    			if (items != null && !items.isEmpty()) {
					int perCellColumn = dimens[8];
	                int cardRows_ = dimens[9];
	                int cardLastRowChildCount_ = dimens[10];
	                for (int i = 0; i < cardRows_; i++) {
	                	PlayCardClusterViewContent content = 
	            			(PlayCardClusterViewContent) layoutInflater.inflate(R.layout.play_card_cluster_item_content, null);
            			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            			if (i > 0) {
            				params.topMargin = dimens[7];
            				content.setLayoutParams(params);
            			}
            			binder.recycleViews(content, R.layout.play_card_cluster_item_content, perCellColumn);
	                    // The last row may hold fewer cells than the others.
	                    int columns = i == cardRows_ - 1 ? cardLastRowChildCount_ : perCellColumn;
	                    for (int j = 0; j < columns; j++) {
	                    	RelativeLayout tmpViews = (RelativeLayout) binder.obtainView(R.layout.topic_group_item, layoutInflater);
            	        	tmpViews.setLayoutParams(new RelativeLayout.LayoutParams(dimens[3], LinearLayout.LayoutParams.WRAP_CONTENT));
            				// Row-major index: with 2 columns, row 1, cell 1 maps to topic index
            				// 3.
            				final int index = i*perCellColumn+j;
            		        final TopicListProto.TopicList.TopicListItem topicItem  = items.get(index);
           	    	        ImageView icon = (ImageView) tmpViews.findViewById(R.id.topic_group_item_icon);
           	    	        TextView name = (TextView) tmpViews.findViewById(R.id.topic_group_item_name);
           	    	        TextView date = (TextView) tmpViews.findViewById(R.id.topic_group_item_date);
           	    	        ImageView isNew = (ImageView) tmpViews.findViewById(R.id.topic_group_item_is_new);
           	    	        // Only a visible cell gets its text, badge, image and click listener;
           	    	        // otherwise it is added to the row unbound.
           	    	        if (tmpViews != null && tmpViews.getVisibility() == View.VISIBLE && topicItem != null) {
		         	           
		       		            name.setText(topicItem.getName());
		       		            date.setText(topicItem.getReleaseTime());
		       		            if (topicItem.getIsNew()) {
		       		            	isNew.setVisibility(View.VISIBLE);
		       		            } else {
		       		            	isNew.setVisibility(View.GONE);
		       		            }
		       		            
		       		            ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
		       		            iconParams.width = dimens[5];
		       		            iconParams.height = dimens[6];
		       		            icon.setLayoutParams(iconParams);
		       		            // The icon size is set before the load, and the same size is
		       		            // passed to the image loader.
		       		            fragment.getImageLoader().displayImage(topicItem.getImage(), icon, dimens[5], dimens[6]);
		       		            int type = topicItem.getType();
		       		            int topicId = topicItem.getTopicId();
		       		            String summary = topicItem.getSummary();
		       		            String name_ = topicItem.getName();
		       		            int total = topicItem.getTotal();
		       		            String releaseTime = topicItem.getReleaseTime();
		       		            // The listener sits on the cell's background view, not on the cell
		       		            // root. It carries the topic's type, id, summary, name, total and
		       		            // release time.
		       		            tmpViews.findViewById(R.id.topic_group_item_bg).setOnClickListener(new TopicNavClickListener(fragment, type, topicId, summary, name_, total, releaseTime));
		       		        }
		                    // Each cell gets the padding as left and right margin and the computed
		                    // cell width and height.
		                    content.setMutileDuplicateChildMargin(dimens[7], 0, dimens[7], 0);
		                    content.setMutileDuplicateChildWidth(dimens[3]);
		                    content.setMutileDuplicateChildHeight(dimens[4]);
		                    content.addView(tmpViews);
		                    content.setOnClickListener(null);
	                    }
	                    views.content.addView(content, i);
	                }
    			}
    		}
        }
		convertView.setOnClickListener(null);
	    return convertView;
    }

}
