/*
 * Pages an app's comments for ReviewsFragment. getItems fetches one page from CommentsApi, puts
 * the user's own comment first on page 1, and records the page count. getItemView binds each
 * comment to a recycled row. The own comment is shared with the fragment through
 * fragment.myComment, which CommentLoadListener also writes.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.LoadStateListener;
import com.talrivio.android.base.LinkedListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import me.beldavia.api.CommentsApi;
import me.beldavia.protobuf.AppCommentListProto.AppCommentList;
import me.beldavia.protobuf.AppCommentListProto.AppCommentList.Comment;

public final class CommentListAdapter extends LinkedListAdapter<Comment> {
	final ReviewsFragment fragment;
    /**
     * 0 until a page with comments gives a count; -1 when page 1 has neither server comments nor
     * an own comment; 1 when only the own comment exists.
     */
    public int pageCount = 0;

    public CommentListAdapter(ReviewsFragment reviewsfragment, Activity activity, LoadStateListener llistener) {
        super(activity, llistener, new LinkedList<Comment>());
        fragment = reviewsfragment;
    }

    @Override
    public final  List<Comment> getItems() {
        LinkedList<Comment> linkedlist = new LinkedList<Comment>();
        // The getItem(0) check keeps the own comment from being prepended twice when the list
        // already starts with it.
        if (page == 1 && ReviewsFragment.isOwnComment(fragment.myComment) && (getCount() == 0 || !getItem(0).equals(fragment.myComment))) {
            linkedlist.addFirst(fragment.myComment);
        }
        AppCommentList appcommentlist = (AppCommentList) CommentsApi.getInstance(getContext()).request(new String[] {fragment.getDetails().getId(), String.valueOf(page)});
        if (appcommentlist != null && appcommentlist.getCommentCount() > 0) {
            linkedlist.addAll(appcommentlist.getCommentList());
            // Only the first non-empty response sets the count; later pages leave it as it is.
            if (pageCount == 0) {
                pageCount = appcommentlist.getPagesCount();
            }
        } else
        if (page == 1) {
			if (ReviewsFragment.isOwnComment(fragment.myComment)) {
				pageCount = 1;
			} else {
				pageCount = -1;
			}
		}

        return linkedlist;
    }
    
	@Override
	public final int getTotalPages() {
		return pageCount;
	}
    
    @Override
    public final android.view.View getItemView(int i, View view) {

		// When the fragment is detached its resources and inflater can't be used, so the recycled
		// view, possibly null, is returned as is.
		if (!fragment.isAdded()) {
			return view;
		}

		Comment comment = getItem(i);
		// the user's own comment is shown first and highlighted
		boolean isOwn = i == 0 && fragment.myComment.equals(comment);

		AppCommentViewHolder holder = null;
		// The view id is set to the layout id as a marker, so only rows made here reuse their
		// holder.
		if (view != null && view.getId() == R.layout.comment_list_item_star) {
			holder = (AppCommentViewHolder) view.getTag();

		} else {
			view = fragment.getLayoutInflater(null).inflate(
					R.layout.comment_list_item_star, null);
			view.setId(R.layout.comment_list_item_star);

			holder = new AppCommentViewHolder();
			holder.authorView = (TextView) view.findViewById(R.id.comment_by);
			holder.bodyView = (TextView) view.findViewById(R.id.comment_body);
			holder.timeView = (TextView) view.findViewById(R.id.comment_time);
			holder.yellowRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_yellow);
			holder.grayRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_gray);

			view.setTag(holder);
		}

		// The own comment gets the theme color and the yellow bar; other comments get the gray
		// bar, with the yellow one removed from the layout.
		if (isOwn) {
			holder.authorView.setTextColor(fragment.getResources().getColor(
					R.color.theme_color));
			holder.yellowRatingBar.setVisibility(View.VISIBLE);
			holder.grayRatingBar.setVisibility(View.INVISIBLE);
			holder.yellowRatingBar.setRating(comment.getComStars());
		} else {
			holder.authorView.setTextColor(fragment.getResources().getColor(
					R.color.comment_list_body));
			holder.yellowRatingBar.setVisibility(View.GONE);
			holder.grayRatingBar.setVisibility(View.VISIBLE);
			holder.grayRatingBar.setRating(comment.getComStars());
		}

		holder.authorView.setText(comment.getComBy());
		holder.bodyView.setText(comment.getComBody());

		// comTime is read as milliseconds since the epoch and shown as year.month.day in the
		// device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
		holder.timeView.setText(df.format(new Date(comment.getComTime())));

		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

}
