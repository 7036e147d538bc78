/*
 * Runnable that evens out comment height across one grid row. It finds the largest line count
 * among the row's comment views, then sets each of them to that many lines.
 */
package com.talrivio.android.fragment;

import android.view.View;

import java.util.List;

final class ListLinesAligner implements Runnable {

	private final TopicCommentAdapter adapter;
	private final List<View> views;

	ListLinesAligner(TopicCommentAdapter adapter, List<View> views) {
		this.adapter = adapter;
		this.views = views;
	}

	@Override
	public final void run() {
		// Starts at 1, so a row whose comments all report zero lines still gets one line.
		int maxLineCount = 1;
		for (int i=0; i<views.size(); i++) {
			View view = views.get(i);
			if (view!=null) {
				CommentViewHolder viewHolder = (CommentViewHolder) view.getTag();
				// Null views, or views with no holder or comment view, are skipped in both passes.
				if (viewHolder!=null && viewHolder.commentView!=null) {
					int lineCount = viewHolder.commentView.getLineCount();
					if (lineCount > maxLineCount) {
						maxLineCount = lineCount;
					}
				}
			}
		}
		// Hidden comment views are given the line count too.
		for (int i=0; i<views.size(); i++) {
			View view = views.get(i);
			if (view!=null) {
				CommentViewHolder viewHolder = (CommentViewHolder) view.getTag();
				if (viewHolder!=null && viewHolder.commentView!=null) {
					viewHolder.commentView.setLines(maxLineCount);
				}
			}
		}
	}
}
