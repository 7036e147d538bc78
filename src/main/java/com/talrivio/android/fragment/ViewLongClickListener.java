package com.talrivio.android.fragment;

import android.view.View;

/**
 * Long-press callback for a view, returning a boolean result.
 */
public interface ViewLongClickListener {

   public abstract boolean onLongClick(View view);
}
