package me.beldavia.layout;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Reuses the cells of a card: recycleViews takes a container's cells back, obtainView hands one
 * out again or inflates a new one.
 */
public final class CardContentBinder {

	private final SparseArray<LinkedList<View>> pools = new SparseArray<LinkedList<View>>();

	private LinkedList<View> pool(int layoutId) {
		LinkedList<View> pool = pools.get(layoutId);
		if (pool == null) {
			pool = new LinkedList<View>();
			pools.put(layoutId, pool);
		}
		return pool;
	}

	public void recycleViews(ViewGroup parent, int layoutId, int count) {
		LinkedList<View> pool = pool(layoutId);
		for (int i = 0; i < parent.getChildCount() && pool.size() < count; i++) {
			pool.add(parent.getChildAt(i));
		}
		parent.removeAllViews();
	}

	public View obtainView(int layoutId, LayoutInflater inflater) {
		LinkedList<View> pool = pool(layoutId);
		return pool.isEmpty() ? inflater.inflate(layoutId, null) : pool.removeFirst();
	}
}
