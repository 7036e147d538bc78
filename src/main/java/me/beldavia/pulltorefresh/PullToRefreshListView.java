package me.beldavia.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import me.beldavia.pulltorefresh.internal.LoadingLayout;

/**
 * A list that refreshes when pulled down from its top: the header shows until onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {

	private final LoadingLayout header;
	private final ObservableListView listView;
	private OnRefreshListener<ListView> listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ObservableListView(context);
		listView.setId(android.R.id.list);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing() {
		if (!refreshing) {
			refreshing = true;
			header.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onRefresh();
			}
		}
	}

	public void onRefreshComplete() {
		if (refreshing) {
			LoadingLayout.lastRefreshTime = System.currentTimeMillis();
		}
		refreshing = false;
		header.setVisibility(GONE);
	}

	private boolean atTop() {
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = atTop() ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0
				&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
			downY = -1;
			setRefreshing();
		}
		return false;
	}
}
