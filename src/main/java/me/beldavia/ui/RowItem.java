/*
 * Items state whether they fill a whole row and which view type they use.
 */
package me.beldavia.ui;

public interface RowItem {
	boolean isFullRow();
	int getViewType();
}
