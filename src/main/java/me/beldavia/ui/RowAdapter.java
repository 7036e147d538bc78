/*
 * Shows a flat list of RowItems as grid rows: each adapter row is one LinearLayout holding up to
 * columns cells, or a single cell for a full-row item. addItem appends to items and updates
 * rowStarts as it goes, while markDirty makes the next getCount rebuild rowStarts from scratch.
 * getView and getItemViewType find a row's first item through rowStarts but read it from
 * ArrayAdapter's own list via getItem, so items and the superclass list must stay aligned.
 * Subclasses supply the views, the binding and the view type count, and cell clicks reach the
 * listener through RowClickListener.
 */
package me.beldavia.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class RowAdapter<T extends RowItem> extends ArrayAdapter{

	private Context context;
	
	/**
	 * Number of display rows, not items; getCount returns it.
	 */
	private int count = 0;
	
	private int columns;
	
	private int paddingLeft = 0;
	
	private int paddingRight = 0;
	
	private int paddingTop = 0;
	
	private int paddingBottom = 0;
	
	private int itemSpacing = 0;
	
	private List<T> items = new ArrayList<T>();
	
	/**
	 * Items of the row currently being filled; its size decides when the next non-full-row item
	 * opens a new row.
	 */
	private List<T> rowItems = new ArrayList<T>();
	
	// Maps a row position to the index of the first item in that row.
	private LinkedHashMap<Integer, Integer> rowStarts = new LinkedHashMap<Integer, Integer>();
	
	/**
	 * Set by markDirty; setColumns does not set it, so callers that change columns must call
	 * markDirty for rows to be regrouped.
	 */
	private boolean dirty = false;
	
	/**
	 * Insert position for addItem; stays equal to items.size() as long as only addItem and clear
	 * change it.
	 */
	int itemCursor = 0;
	
	/**
	 * Read by RowClickListener on each click; while it is null, clicks are ignored.
	 */
	OnItemClickListener listener;
	
	public RowAdapter(Context context, int columns){
		// The resource id -1 is never inflated, because getView builds its own layouts.
		super(context, -1);
		this.columns = columns;
		this.context = context;
	}
	
	public final void markDirty(){
		dirty = true;
	}
	
	public final void setColumns(int columns){
		this.columns = columns;
	}
	
	/**
	 * Example with columns 3 and non-full items A, B, C, D: A opens row 0 because rowItems is
	 * empty, B and C join it, and D finds rowItems full, clears it and opens row 1, giving
	 * rowStarts {0:0, 1:3}. A full-row item always opens its own row and clears rowItems, so the
	 * next normal item starts a fresh row.
	 */
	public final void addItem(T item){
		items.add(itemCursor, item);
		if(item.isFullRow()){
			rowItems.clear();
			rowStarts.put(count, itemCursor);
			count += 1;
		}else{
			if(rowItems.size() == 0){
				rowStarts.put(count, itemCursor);
				count += 1;
			}else if(rowItems.size() == columns){
				rowItems.clear();
				rowStarts.put(count, itemCursor);
				count += 1;
			}
			rowItems.add(item);
		}
		itemCursor += 1;
		// Calls the superclass directly, because the overridden add routes back into addItem and
		// would recurse.
		super.add(item);
	}
	
	@Override
	public void clear(){
		// Resets every structure addItem updates, so the next addItem starts row 0 at index 0.
		items.clear();
		rowItems.clear();
		rowStarts.clear();
		count = 0;
		itemCursor = 0;
		super.clear();
	}

	@Override
	public void add(Object object){
		addItem((T)object);
	}

	@Override
	public int getCount() {
		if(dirty){
			int cursor = 0;
			// Cleared before the rebuild and left holding the last row's items afterwards, so a
			// later addItem continues that row correctly.
			rowItems.clear();
			int pos = 0;
			if(items != null && items.size() > 0){
				for(T item : items){
					if(item.isFullRow()){
						rowItems.clear();
						rowStarts.put(pos, cursor);
						pos += 1;
					}else{
						if(rowItems.size() == 0){
							rowStarts.put(pos, cursor);
							pos += 1;
						}else if(rowItems.size() == columns){
							rowItems.clear();
							rowStarts.put(pos, cursor);
							pos += 1;
						}
						rowItems.add(item);
					}
					
					cursor += 1;
				}
			}
			
			// With no items this becomes 0.
			count = pos;
			dirty = false;
		}
		return count;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {		
		final int startIndex = rowStarts.get(position).intValue();
		final RowItem first = (RowItem) getItem(startIndex);
		
		final List<RowItem> list = new ArrayList<RowItem>();
		if(!first.isFullRow()){
			list.add(first);
			// Takes up to columns items from startIndex, stopping at a full-row item, which
			// belongs to the next row. With columns 3 and items A, B, F where F is full-row, row 0
			// gets A and B, and its third cell is bound with null.
			for(int i = 1; i < columns; i++){
				RowItem next = startIndex + i >= items.size()? null : (RowItem) getItem(startIndex + i);
				if(next != null && next.isFullRow()){
					break;
				}
				else if(next != null){
					list.add(next);
				}
			}
		}else{
			list.add(first);
		}

		LinearLayout layout;
		if(view != null && getItemViewType(position) == first.getViewType()){
			layout = (LinearLayout)view;
			int childCount = layout.getChildCount();
			
			if(!first.isFullRow()){
				// A recycled grid row gets cells added or removed until it has exactly columns
				// children, for example after setColumns and markDirty.
				if(childCount != columns){
					if(columns > childCount){
						for(int i = childCount; i < columns; i++){
							View child = createView(i < list.size() ? (T)list.get(i) : null);
							LinearLayout.LayoutParams lp = createRowLayoutParams(i == 0 ? 0 : itemSpacing);
							layout.addView(child, lp);
						}
					}
					else{
						for(int i = childCount - 1; i >= columns; i--){
							layout.removeViewAt(i);
						}
					}
				}
			}
		}else{	
	        layout = new LinearLayout(context);
	        if(first.isFullRow()){
				LinearLayout.LayoutParams lp = createRowLayoutParams(0);
				layout.addView(createView((T)first), lp);
			}else{
				// Padding is applied only to newly built grid rows; full-row layouts and recycled
				// rows keep theirs.
				layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				
				for(int i = 0; i < columns; i++){					
					// Only the first cell has no left margin, so itemSpacing appears between cells
					// and not at the row edge.
					LinearLayout.LayoutParams lp = createRowLayoutParams(i == 0 ? 0 : itemSpacing);
					View child = createView(i < list.size() ? (T)list.get(i) : null);
					layout.addView(child, lp);
				}
			}
		}
		
		// Cells past the end of list are bound with a null item, and their click listener reports
		// null.
		int childCount = layout.getChildCount();
		for(int i = 0; i < childCount; i++){
			RowItem item = i >= list.size() ? null : list.get(i);
			View child = layout.getChildAt(i);
			if(child == null) continue;
			// A new listener on each bind ties the cell to its current item, since a recycled cell
			// may have shown another item.
			child.setOnClickListener(new RowClickListener(this, item));
			bindView(child, (T)item);
		}
		layout.setOnClickListener(null);
		return layout;
	}

	/**
	 * MATCH_PARENT width with weight 1 shares the row width equally among cells; left is the
	 * margin placed before the cell.
	 */
	private final static LinearLayout.LayoutParams createRowLayoutParams(int left){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.leftMargin = left;
		lp.gravity = Gravity.CENTER;
		
		return lp;
	}
	
	final public void setItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}

	@Override
	public int getViewTypeCount() {
		return getRowViewTypeCount();
	}
	
	protected abstract int getRowViewTypeCount();

	@Override
	public int getItemViewType(int position) {
		int startOffset = rowStarts.get(position);
		RowItem item = (RowItem) getItem(startOffset);
		return item.getViewType();
	}
	
	/**
	 * Top padding is always reset to 0. The new values reach only rows built after the call.
	 */
	public final void setPadding(int left, int right, int bottom){
		paddingLeft = left;
		paddingRight = right;
		paddingTop = 0;
		paddingBottom = bottom;
	}
	
	public final void setItemSpacing(int spacing){
		this.itemSpacing = spacing;
	}
	
	/**
	 * Returns the live list; changes made through it skip rowStarts and the ArrayAdapter list that
	 * getView reads.
	 */
	public final List<T> getItems(){
		return items;
	}
	
	/**
	 * Called with null for a cell that has no item; bindView may also receive null.
	 */
	protected abstract View createView(T item);

	protected abstract void bindView(View view, T item);
}
