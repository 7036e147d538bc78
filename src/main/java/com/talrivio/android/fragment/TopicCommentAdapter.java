/*
 * Paged grid adapter for a topic's commented apps. Each page is fetched by a TopicCommentLoader
 * through the fragment's LoaderManager, with the page number used as the loader id. Each item is
 * bound into a row showing banner, name, size, rating, comment and a status-dependent download
 * button. The page total is read from a static field that the loader writes. After a row of two or
 * more views is bound, a posted ListLinesAligner makes their comment heights match.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.PagedListAdapter;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.List;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.TopicDetailsCommentProto;
import me.beldavia.utility.AppUtils;

public final class TopicCommentAdapter extends PagedListAdapter {
	final TopicDetailFragment fragment;
	/**
	 * Handed to each loader. The loader sends page 1's response through it so the fragment's
	 * header can be filled.
	 */
	private Handler handler;

	public TopicCommentAdapter(TopicDetailFragment fragment, final Activity activity, int gridCount, AdapterCallbacks callbacks, Handler messageHandler) {
		super(activity, gridCount, callbacks);
		this.fragment = fragment;
        this.handler = messageHandler;
	}

	@Override
	public final int getTotalPages() {
		// Rewritten by TopicCommentLoader after each fetch: 0 when the fetch returns no items,
		// otherwise the pages count from the response.
		return TopicDetailFragment.pageCount;
    }

	@Override
	public final Loader<List<TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment>> onCreateLoader(int page, Bundle args) {
		// The page number also serves as the loader id in loadPage and reloadPage, so each page
		// has its own loader.
		return new TopicCommentLoader(fragment.getActivity(), page, fragment.topicId, handler);
    }

    @Override
    public final void loadPage(int page) {
    	if (fragment.isAdded()) {
        	// initLoader reuses an existing loader for this page id instead of fetching again.
        	// Nothing starts while loadingView is visible or while the fragment is detached.
        	if (fragment.loadingView.getVisibility() != View.VISIBLE) fragment.getLoaderManager().initLoader(page, null, this);
    	}
    }

	@Override
	public final void reloadPage(int page) {
		// restartLoader drops any loader for this page and fetches it again. Unlike loadPage, it
		// makes no attached or loading check.
		fragment.getLoaderManager().restartLoader(page, null, this);
	}

    @Override
    protected final View createItemView(int index) {
    	return fragment.getLayoutInflater(null).inflate(R.layout.topic_details_list_item_with_comment, null);
    }

    @Override
    protected final void bindView(View view, Object item) {
    	TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment topicItem = (TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment) item;
        // Every row takes the column width computed in the fragment's onCreate.
        view.getLayoutParams().width = fragment.itemWidth;
        CommentViewHolder viewHolder = null;
        // On a view's first bind, its holder is created and stored. Reused views take the holder
        // from their tag.
        if (view.getTag() == null) {
        	viewHolder = new CommentViewHolder();
        	viewHolder.bannerView = (ImageView) view.findViewById(R.id.topic_details_banner);
        	viewHolder.newBadgeView = (ImageView) view.findViewById(R.id.topic_details_is_new);
        	viewHolder.downloadButton = (ImageView) view.findViewById(R.id.topic_details_info_group_download);
        	viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.topic_details_info_group_rating);
        	viewHolder.nameView = (TextView) view.findViewById(R.id.topic_details_info_group_name);
        	viewHolder.sizeView = (TextView) view.findViewById(R.id.topic_details_info_group_size);
        	viewHolder.commentView = (TextView) view.findViewById(R.id.topic_details_comment);
    		view.setTag(viewHolder);
    	} else {
    		viewHolder = (CommentViewHolder)view.getTag();
    	}
    	AppDetailsProto.AppDetails app = topicItem.getApp();
    	// Read before the attached check because it also feeds the update-image choice below and
    	// the click listener.
    	final int installFlag = AppUtils.getItemStatus(app.getId());
    	if (fragment.isAdded()) {
    		// An app missing from the live status map counts as -1 and shows the download image.
    		// The codes are grouped much as in TopicDetailFragment.onAppAction, which decides what
    		// a tap does.
    		Integer status = AppsStatusProvider.statusMap.get(app.getId());
    		if (status == null) status = -1;
    		switch (status) {
    		case 200:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_btn_install);
    			break;
    		case 300:
    		case 210:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_btn_installing);
    			break;
    		case 100:
    		case 130:
    		case 190:
    		case 800:
    			// For these codes, an item status of 1 shows the update image instead of the
    			// downloading one.
    			viewHolder.downloadButton.setImageResource(installFlag==1?R.drawable.topic_btn_update:R.drawable.topic_btn_downloading);
    			break;
    		case 140:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_report_btn);
    			break;
    		case 180:
    		case 220:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_redownload_btn);
    			break;
    		case 600:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_btn_open);
    			break;
    		case 500:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_btn_update);
    			break;
    		default:
    			viewHolder.downloadButton.setImageResource(R.drawable.topic_btn_download);
    			break;
    		}
    	}

    	if (topicItem.getIsNew()) {
    		viewHolder.newBadgeView.setVisibility(View.VISIBLE);
    	} else {
    		viewHolder.newBadgeView.setVisibility(View.GONE);
    	}
    	
    	if(app!=null){
    		viewHolder.ratingBar.setRating(app.getRatingAverage());
    		viewHolder.nameView.setText(app.getName());
    		viewHolder.sizeView.setText(app.getApkSize());
    	}
    	// A null or empty comment hides the view, so the row has no comment text. ListLinesAligner
    	// still sets the line count on it.
    	String comment = topicItem.getComment();
    	if (comment!=null && comment.length()>0) {
    		viewHolder.commentView.setText(comment);
    		viewHolder.commentView.setVisibility(View.VISIBLE);
    	} else {
    		viewHolder.commentView.setVisibility(View.GONE);
    	}
    	// A new listener on each bind replaces the previous item's listener, so a reused view acts
    	// on the app it now shows.
    	viewHolder.downloadButton.setOnClickListener(new CommentDownloadListener(this, app, installFlag));
    	
    	// The banner is sized to the fragment's image size before loading, e.g. 338 by 190 pixels
    	// in the onCreate example.
    	ViewGroup.LayoutParams layoutParams = viewHolder.bannerView.getLayoutParams();
        layoutParams.width = fragment.itemImageWidth;
        layoutParams.height = fragment.itemImageHeight;
        viewHolder.bannerView.setLayoutParams(layoutParams);
		fragment.loadImage(viewHolder.bannerView, topicItem.getImage(), fragment.itemImageWidth, fragment.itemImageHeight);
    }

    @Override
	protected final void sizeItemView(View view) {
    	// Applies the same column width that bindView sets.
    	view.getLayoutParams().width = fragment.itemWidth;
	}

    @Override
    protected final void onRowViewsBound(ViewGroup parent, List views) {
		super.onRowViewsBound(parent, views);
    	// Rows with fewer than two views have nothing to match.
    	if (views!=null && views.size()>=2) {
    		// equalize comment heights across the row once laid out
    		parent.post(new ListLinesAligner(this, views));
    	}
	}

}
