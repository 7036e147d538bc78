package com.talrivio.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivio.android.R;

/**
 * List screen with a loading view, a reload (error) view, an empty view and a loading-more footer.
 * Subclass layouts hold android:id/list and the views found in onViewCreated; AdapterCallbacks
 * switches between them as pages arrive. While the first page loads only the footer shows.
 */
public abstract class BaseListFragment extends ListFragment {

	static final int STATE_LOADING = 0;
	static final int STATE_LIST = 1;
	static final int STATE_EMPTY = 2;
	static final int STATE_ERROR = 3;

	public View footerView;
	public View loadingMoreView;
	public View loadingView;
	public View errorView;
	public View emptyView;
	public View contentView;
	public TextView emptyText;
	private final DataSource imageLoader = new DataSource();
	public AppActionHelper actionHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		actionHelper = AppActionHelper.forActivity(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		footerView = inflater.inflate(R.layout.list_footer, null, false);
		loadingMoreView = footerView.findViewById(R.id.loading_more);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingView = view.findViewById(R.id.loading_layout);
		errorView = view.findViewById(R.id.reload_layout);
		emptyView = view.findViewById(R.id.empty_layout);
		contentView = view.findViewById(android.R.id.list);
		emptyText = (TextView) view.findViewById(R.id.empty_text);
		View reload = view.findViewById(R.id.btn_reload);
		if (reload != null) {
			reload.setOnClickListener(new ListReloadClickListener(this));
		}
		showState(STATE_LIST);
	}

	@Override
	public void onDestroyView() {
		onRetry(0);
		super.onDestroyView();
	}

	public final DataSource getImageLoader() {
		return imageLoader;
	}

	public final void setDrawerEnabled(boolean enabled) {
		if (getActivity() instanceof BaseSlidingFragmentActivity) {
			((BaseSlidingFragmentActivity) getActivity()).setDrawerEnabled(enabled);
		}
	}

	/** Loads the list again, e.g. after the reload button. */
	protected void refresh() {
	}

	/** Drops what the adapter holds before a reload or when the view goes. */
	protected void onRetry(int type) {
	}

	/** Text shown in the empty view. */
	public String getTitle() {
		return null;
	}

	/** Empty-view text: the one the list's code put in empty_text, else "nothing here"; callers pass a list type or count. */
	protected final String getTitleText(int type) {
		return emptyText != null && emptyText.length() > 0 ? emptyText.getText().toString() : getString(R.string.list_empty);
	}

	/** Called once a page is shown. */
	protected void showList() {
	}

	/** Called once the empty view is shown. */
	protected void updateViewState() {
	}

	protected final void showEmptyView() {
		showState(STATE_EMPTY);
		updateViewState();
	}

	public final void setActionBarTitle(String title) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
	}

	public final void setHeaderButtonVisible(boolean visible) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
	}

	final void reload() {
		showState(STATE_LIST);
		setLoadingMore(true);
		onRetry(STATE_ERROR);
		refresh();
	}

	public void setLoading(boolean loading) {
		setVisible(loadingView, loading);
	}

	final void setLoadingMore(boolean more) {
		if (loadingMoreView != null) {
			loadingMoreView.setVisibility(more ? View.VISIBLE : View.GONE);
		}
	}

	final void showState(int state) {
		setVisible(loadingView, state == STATE_LOADING);
		setVisible(errorView, state == STATE_ERROR);
		// the failure's text; a screen that shows the reload view with its empty text shows only the button
		setVisible(errorView == null ? null : errorView.findViewById(R.id.load_failed_text), state == STATE_ERROR);
		setVisible(emptyView, state == STATE_EMPTY);
		if (state == STATE_EMPTY && emptyText != null && getTitle() != null) {
			emptyText.setText(getTitle());
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
