/*
 * Single-method callback that acts on a View, stored as the action of a NavigationMenuItem.
 */
package com.talrivio.android.fragment;

import android.view.View;

public interface MenuItemAction{
	public void perform(View view);
}
