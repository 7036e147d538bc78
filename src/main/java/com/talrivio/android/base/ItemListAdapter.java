package com.talrivio.android.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows items in rows of columns cells; createItemView makes a cell and bindView fills it. A
 * view mode (AppConfig.viewModeList / viewModeGrid) is a column count.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected List<T> items = new ArrayList<T>();
	protected final Activity context;
	private int columns;
	private int itemMargin;
	private int horizontalSpacing;
	private int verticalSpacing;
	private DataSource dataSource;
	private int paddingLeft;
	private int paddingRight;
	private ItemClickListener itemClickListener;

	public ItemListAdapter(Activity context, int columns) {
		this.context = context;
		this.columns = columns;
	}

	protected abstract View createItemView(int position);

	protected abstract void bindView(View view, Object item);

	/** Sizes a cell left without an item at the end of the last row. */
	protected void sizeItemView(View view) {
	}

	/** Called once a row's cells are bound, with the bound cells. */
	protected void onRowViewsBound(ViewGroup row, List<View> views) {
	}

	protected boolean isSelectable(View view, int position) {
		return true;
	}

	public void add(T item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}

	public Activity getContext() {
		return context;
	}

	public List<T> getItems() {
		return items;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
		notifyDataSetChanged();
	}

	public final void setItemMargin(int margin) {
		this.itemMargin = margin;
	}

	public final void setHorizontalSpacing(int spacing) {
		this.horizontalSpacing = spacing;
	}

	public final void setVerticalSpacing(int spacing) {
		this.verticalSpacing = spacing;
	}

	public final void setItemPadding(int left, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingRight = right;
		this.verticalSpacing = bottom;
	}

	public final void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public final DataSource getDataSource() {
		return dataSource;
	}

	public final int getPosition(T item) {
		return items.indexOf(item);
	}

	public final void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return (items.size() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int position) {
		// a row's empty cells past the last item are built too, and their creators check for null
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView;
		if (layout == null || layout.getChildCount() != columns) {
			layout = new LinearLayout(context);
			for (int i = 0; i < columns; i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
				lp.setMargins(itemMargin + (i == 0 ? 0 : horizontalSpacing), itemMargin, itemMargin, itemMargin);
				layout.addView(createItemView(row * columns + i), lp);
			}
		}
		layout.setPadding(paddingLeft, 0, paddingRight, verticalSpacing);
		List<View> bound = new ArrayList<View>();
		for (int i = 0; i < columns; i++) {
			int index = row * columns + i;
			View child = layout.getChildAt(i);
			if (index >= items.size()) {
				child.setVisibility(View.INVISIBLE);
				sizeItemView(child);
				continue;
			}
			if (!isSelectable(child, index)) {
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				layout.removeViewAt(i);
				layout.addView(child = createItemView(index), i, lp);
			}
			child.setVisibility(View.VISIBLE);
			bindView(child, items.get(index));
			bound.add(child);
			child.setOnClickListener(itemClickListener != null ? new ItemViewClickListener(itemClickListener, index) : null);
		}
		onRowViewsBound(layout, bound);
		return layout;
	}
}
