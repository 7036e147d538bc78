package me.beldavia.model;

public class MenuItem {

	public int iconResId;
	public String title;
	public int count;
	public MenuAction action;
}
