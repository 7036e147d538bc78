/*
 * Feeds a paged list of reviews for the fragment's image into rows of the comment list. getItems
 * fetches one page through ImageReviewsListLoader, updates the fragment's reviewCount and fixes
 * the page total on the first non-empty page. getItemView fills a reused or new row and binds
 * fresh click listeners for the author, replied-to user, reply, like, dislike and report actions.
 * rateReview is the shared entry point that LikeClickListener and DislikeClickListener call to
 * start a ReviewRateThread.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talrivio.android.LoadStateListener;
import com.talrivio.android.R;
import com.talrivio.android.base.LinkedListAdapter;

import java.util.LinkedList;
import java.util.List;

import me.beldavia.protobuf.ImageReviewsListProto;
import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.api.ImageReviewsListLoader;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.AppUtils;

public final class ReviewListAdapter extends LinkedListAdapter<Reviews>
{
  /**
   * Shared with every listener created in getItemView, which reach the fragment's views and fields
   * through it.
   */
  final ImageSharedDetailFragment fragment;
  
  /**
   * Stays 0 until the first page with reviews arrives, and getTotalPages reports it as is.
   */
  public int pages = 0;
  
  // Sends a like (1) or dislike (2) for the review, asking for login first
  static void rateReview(ReviewListAdapter adapter, Reviews review, int action)
  {
    // Without a login this only starts the login screen and makes no request.
    if (!PaymentSdk.isLoggedIn(adapter.fragment.getActivity())) {
      PaymentSdk.startLogin(adapter.fragment.getActivity(), 8888);
    }
    else
    {
      String userName = PaymentSdk.getUserName(adapter.fragment.getActivity());
      String userId = PaymentSdk.getUserId(adapter.fragment.getActivity());
      // The thread reads the image id from the fragment and sends its result to the fragment's
      // reviewResultHandler.
      new ReviewRateThread(adapter.fragment, review, action, userId, userName).start();
    }
  }
  
  public ReviewListAdapter(ImageSharedDetailFragment fragment, Activity activity, LoadStateListener loadListener)
  {
    super(activity, loadListener, new LinkedList<Reviews>());
    this.fragment = fragment;
  }
  
  @Override
  public final int getTotalPages()
  {
    return pages;
  }
  
  @Override
  public final View getItemView(int position, View convertView)
  {
    // When the fragment is detached, the incoming convertView is returned unchanged, and it may be
    // null.
    if (fragment.isAdded())
    {
      Reviews review = getItem(position);
      ViewHolder viewHolder;
      // the layout id is stored as the view id to recognise reusable rows
      if ((convertView != null) && (convertView.getId() == R.layout.image_shared_comment_list_item)) {
        viewHolder = (ViewHolder)convertView.getTag();
      }
      else
      {
        convertView = fragment.getLayoutInflater(null).inflate(R.layout.image_shared_comment_list_item, null);
        convertView.setId(R.layout.image_shared_comment_list_item);
        // The holder caches each child lookup so reused rows skip findViewById.
        viewHolder = new ViewHolder();
        viewHolder.titleText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_user));
        viewHolder.subtitleText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_item_content));
        viewHolder.statusText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_item_user_reply));
        viewHolder.countText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_item_points_num));
        viewHolder.timeText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_item_time));
        viewHolder.replyButton = ((ImageButton)convertView.findViewById(R.id.id_image_shared_comment_item_review_reply));
        viewHolder.detailText = ((TextView)convertView.findViewById(R.id.id_image_shared_comment_item_reply));
        viewHolder.likeButton = ((ImageButton)convertView.findViewById(R.id.id_image_shared_comment_item_review_like));
        viewHolder.dislikeButton = ((ImageButton)convertView.findViewById(R.id.id_image_shared_comment_item_review_dislike));
        viewHolder.reportButton = ((ImageButton)convertView.findViewById(R.id.id_image_shared_comment_item_review_report));
        convertView.setTag(viewHolder);
      }
      // reviewCount is parsed in getItems, so a count of 12 shows as "(12)".
      fragment.commentCountView.setText("(" + fragment.reviewCount + ")");
      viewHolder.subtitleText.setText(review.getRev());
      viewHolder.titleText.setText(review.getUserName());
      viewHolder.statusText.setText(review.getReplyUserName());
      // A missing or empty score shows as "0".
      if ((review.getRevScore() != null) && (!review.getRevScore().equals(""))) {
        viewHolder.countText.setText(review.getRevScore());
      } else {
        viewHolder.countText.setText("0");
      }
      // Rows are reused, so the time view must be shown again here after an earlier row hid it.
      if ((review.getRevTime() != null) && (!review.getRevTime().equals("")))
      {
        if (viewHolder.timeText.getVisibility() != 0) {
          viewHolder.timeText.setVisibility(View.VISIBLE);
        }
        viewHolder.timeText.setText(AppUtils.formatDate(review.getRevTime(), fragment.getActivity()));
      }
      else
      {
        viewHolder.timeText.setVisibility(View.GONE);
      }
      // For a plain review both the replied-to name and the text beside it are hidden; for a reply
      // both are shown.
      if ((review.getReplyUserName() != null) && (!review.getReplyUserName().equals("")))
      {
        viewHolder.statusText.setVisibility(View.VISIBLE);
        viewHolder.detailText.setVisibility(View.VISIBLE);
        viewHolder.statusText.setText(review.getReplyUserName());
      }
      else
      {
        viewHolder.statusText.setVisibility(View.GONE);
        viewHolder.detailText.setVisibility(View.GONE);
      }
      // Listeners are replaced on every bind, so a reused row acts on its current review and not
      // the one it was first built for.
      viewHolder.statusText.setOnClickListener(new ReplyUserClickListener(this, review));
      viewHolder.titleText.setOnClickListener(new UserClickListener(this, review));
      viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, review));
      viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, review));
      viewHolder.dislikeButton.setOnClickListener(new DislikeClickListener(this, review));
      viewHolder.reportButton.setOnClickListener(new ReportReviewClickListener(this, review));
    }
    return convertView;
  }
  
  @Override
  public final List<Reviews> getItems()
  {
    List<Reviews> reviewsList = null;
    // Requests the current page held in page, together with the image id, as two strings.
    ImageReviewsListProto.ImageReviewsList list = ((ImageReviewsListProto.ImageReviewsList)ImageReviewsListLoader.create(getContext()).load(new String[] { fragment.imageId, String.valueOf(page) }));
    // A null response or an empty list returns null.
    if ((list != null) && (list.getReviewsCount() > 0))
    {
      // A missing or empty count keeps the previous reviewCount. A non-numeric count makes
      // parseLong throw NumberFormatException.
      if ((list.getRevCount() != null) && (!list.getRevCount().equals("")))
        fragment.reviewCount = Long.parseLong(list.getRevCount());
      // Only the first non-empty page sets the total. For example, pagesCount 5 on page one gives
      // pages 5, and later pages reporting other counts leave it at 5.
      if (pages == 0)
        pages = list.getPagesCount();
      reviewsList = list.getReviewsList();
    }
    return reviewsList;
  }
}
