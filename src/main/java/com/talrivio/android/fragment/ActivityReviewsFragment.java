/*
 * Abstract list screen that shows reviews for one activity under a header image, with a text field
 * and send button at the top. onCreateView inflates the layout and wires the send button, then
 * onActivityCreated adds the headers and footer and creates or reuses the adapter, so the adapter
 * exists only after that step. Subclasses supply the header image URL, content type, page loader
 * and page size. The adapter survives view teardown: onDestroyView resets it and clears the review
 * container and the handler field.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import me.beldavia.utility.AppUtils;

import java.util.List;

import me.beldavia.protobuf.MyActivityReviewsListProto;

public abstract class ActivityReviewsFragment extends BaseListFragment{
	
	protected LinearLayout reviewContainer;
	protected LinearLayout loadingLayout;
	protected LinearLayout emptyLayout;
	protected TextView emptyText;
	protected MyActivityReviewsAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view from the base class is discarded; this inflated layout becomes rootView, which
		// onResume and the returned view both rely on.
		rootView = inflater.inflate(R.layout.my_activity_review_list, container, false);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
		emptyText.setText(R.string.no_share_images);
		inputEdit = (EditText)rootView.findViewById(R.id.id_my_activity_edit_send);
		sendButton = (ImageButton) rootView.findViewById(R.id.id_my_activity_button_send_review);
		// The listener is handed the fragment itself, so it can reach inputEdit and the other
		// package-visible fields.
		sendButton.setOnClickListener(new SendClickListener(this));
		return rootView;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = getListView();
		
		// zero-height spacer header
		View spaceHeader = new View(getActivity());
		// Zero height keeps the spacer invisible, but it still takes the first header slot, so
		// ListView positions of the inflated header and the items are shifted by one.
		spaceHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		spaceHeader.setClickable(false);
		spaceHeader.setOnClickListener(null);
		spaceHeader.setBackgroundColor(getResources().getColor(R.color.background_default));
		listView.addHeaderView(spaceHeader);
		
		// add the actual header
		View header = getLayoutInflater(savedInstanceState).inflate(R.layout.my_activity_image_list_header, null);
		if (header != null) {
			
			// When the fragment is detached, only the image load is skipped; the header is still
			// added to the list.
			if(isAdded()){
				ImageView imageView = (ImageView) header.findViewById(R.id.id_activity_review_image);
				String imageUrl = getHeaderImageUrl();
				// A null or empty URL starts no load, so the image view keeps whatever its layout
				// gives it.
				if(imageUrl != null && !imageUrl.equals("")){
					// Shows a placeholder while loading, clears the view before each load, and
					// caches the image in memory and on disk.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.wallpaper_list_bg_img)
						.resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadListener(this));
				}
			}
			
			listView.addHeaderView(header);
		}
		
		// add footer view
		listView.addFooterView(footerView);
		
		int orientation = 	getActivity().getResources().getConfiguration().orientation;

		int colCount = AppConfig.gridColsPortrait;

		// Created once per fragment instance, so when the view is rebuilt after onDestroyView the
		// same, already reset, adapter is attached again.
		if(adapter == null){
			adapter = new MyActivityReviewsAdapter(
					this,
					getActivity(), colCount,
					new AdapterCallbacks(this));
			// 8 dp of vertical spacing, converted to pixels for the current screen density.
			adapter.setVerticalSpacing(AppUtils.dipToPx(getActivity(), 8.0F));
		}
		
		setListAdapter(adapter);
		// The adapter also receives the list's scroll events.
		listView.setOnScrollListener(adapter);
	}
	
	/**
	 * Returns "0" only when there is no arguments bundle; a bundle without the ActivityId key
	 * gives null from getString.
	 */
	protected final String getActivityId(){
		final Bundle bundle = getArguments();
		return bundle != null ? bundle.getString("ActivityId") : "0";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On each resume, focus is requested for the root view instead of leaving it to the input
		// field.
		rootView.requestFocus();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// The adapter outlives the view, so its data is dropped here rather than kept for the next
		// view.
		if(adapter != null){
			adapter.reset();
		}

		if (reviewContainer != null) {
			reviewContainer.removeAllViews();
			reviewContainer = null;
		}

		// The handler is built only by the field initializer, so it stays null for the rest of
		// this instance's life.
		handler = null;
	}

	@Override
	protected final void refresh(){
		// Does nothing until onActivityCreated has created the adapter.
		if (adapter != null) {
			adapter.reload();
		}
	}

	@Override
	protected final void onRetry(int position){
		// The position argument is ignored; a retry resets the whole adapter.
		if (adapter != null) {
			adapter.reset();
		}
	}

	@Override
	public final String getTitle() {
		// The title text depends only on the subclass's content type.
		return getTitleText(getContentType());
	}

	protected abstract String getHeaderImageUrl();
	protected abstract int getContentType();
    /**
     * Builds the loader for one page of reviews; the page number is passed through unchanged.
     */
    protected abstract Loader<List<MyActivityReviewsListProto.MyActivityReviewsList.Review>> createLoader(int page);
	protected abstract int getPageSize();

	EditText inputEdit;
	ImageButton sendButton;
	View rootView;
	@SuppressLint("HandlerLeak")
	Handler handler = new ReviewSubmitHandler(this);

    /**
     * Needs the adapter, so it may only be called after onActivityCreated. The list is reset to
     * page 1 and redrawn empty before refresh reloads it.
     */
    public final void reloadReviews(){
    	
        adapter.reset();
        adapter.notifyDataSetChanged();
        adapter.reload();
    }
}
