package com.talrivio.android.fragment;

/**
 * Plain data holder for one side menu entry: icon, texts, flags, action and badge rule; only the
 * title is set by the constructor.
 */
final class NavigationMenuItem {
	
	public int iconRes;
	public String title;
	public String description;
	public String hint;
	public boolean checked = false;
	public boolean pinned = false;
	public boolean enabled = true;
	public MenuItemAction action;
	public ViewLongClickListener cornerRule;

	public NavigationMenuItem(String title){
		this.title = title;
	}
}
