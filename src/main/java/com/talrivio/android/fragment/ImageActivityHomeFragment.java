/*
 * Shows the home screen of one image activity: a header with the activity's image, counters, like,
 * share, review and rules buttons, a rotating review panel, and up to ten images below it.
 * onCreateView starts two threads, DetailsLoadTask and ReviewsLoadTask, whose results come back
 * through HomeMessageHandler to bindDetails and bindReviews on the UI thread. Since either may
 * finish first, bindDetails replays any stored reviews. Taps in onClick open other screens, store
 * likes in shared preferences and start small stats tasks on new threads. The image list is paged
 * by the base class through createLoader and ImageListLoader.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.activity.ImageAcitivityReviewActivity;
import com.talrivio.android.activity.ImageAcitivityRulesActivity;
import com.talrivio.android.activity.ImageActivityImageActivity;
import com.talrivio.android.base.AppActionHelper;

import java.util.List;

import me.beldavia.protobuf.ImageActivityDetailsProto;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.MyActivityReviewsListProto;
import me.beldavia.utility.Analytics;

public class ImageActivityHomeFragment extends ImageListFragment implements View.OnClickListener {
    
    /**
     * Review panel views are filled in by bindDetails and written by HomeMessageHandler. revLayout
     * stays null until details are bound, which holds back the rotation.
     */
    RelativeLayout revLayout;
    TextView revAuthor;
    TextView revTime;
    TextView revContent;
    
    private String summary;
    private String imageUrl;
    private String shareDescription;
    private String shareLink;
    
    private final int pageSize = 10;
    /**
     * These are the arg1 codes understood by HomeMessageHandler. Only messageRotate is used by
     * name; the other senders write the numbers.
     */
    private final int messageDetails = 0;
    private final int messageReviews = 1;
    private final int messageRotate = 2;
    private final int messageRefresh = 3;
    /**
     * After an accepted share tap, further share taps within this many milliseconds are ignored in
     * onClick.
     */
    private final int shareIntervalMillis = 2 * 1000;
    private final int reviewRotateMillis = 1000;
    
    private com.talrivio.android.base.AppActionHelper shareHelper;
    private TextView likeNum;
    private LinearLayout likeButton;
    private SharedPreferences prefs;
    private View footView;
    
    /**
     * Time of the last accepted share tap. Starting at 0 means the first tap is always far outside
     * the window.
     */
    private long lastShareTime;
    
    /**
     * Sort values sent with every image page request; nothing here changes them.
     */
    private int sortOrder = 0;
    private int sortMode = 1;
    /**
     * Static, so every instance shares it. ImageListLoader writes it from the loader's thread and
     * getTitleResId reads it.
     */
    public static int totalCount;
    
    /**
     * Stays "0" only when there are no arguments. With arguments but no ActivityId key it becomes
     * null and onCreateView closes the screen. The load and stats tasks read it from their own
     * threads.
     */
    String activityId = "0";
    /**
     * Created once per fragment and set to null in onDestroy; every sender checks it for null
     * before posting.
     */
    HomeMessageHandler messageHandler;
    /**
     * The last non-empty review list from bindReviews. The handler and the rotation listener both
     * index into it.
     */
    List<MyActivityReviewsListProto.MyActivityReviewsList.Review> reviews;

    /**
     * Reads the activity id, creates the shared helpers and starts both loads. An empty or missing
     * id closes the hosting activity instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        Bundle args = this.getArguments();
        if (args != null) {
            activityId = args.getString("ActivityId");
        }

        // Preferences, handler and share helper are each created only on the first onCreateView,
        // so a rebuilt view keeps the same instances.
        if (prefs == null) {
            prefs = (getActivity()).getSharedPreferences("BELDAVIA", 0);
        }
        if (messageHandler == null) {
            messageHandler = new HomeMessageHandler(this);
        }
        if (shareHelper == null) {
            shareHelper = AppActionHelper.forActivity(getActivity());
        }
        
        // without an activity id there is nothing to show, otherwise load details and reviews
        if (TextUtils.isEmpty(activityId)) {
            getActivity().finish();
        } else {
            setHasOptionsMenu(true);
            // Both loads run at the same time, and their results may arrive in either order.
            new Thread(new DetailsLoadTask(this)).start();
            new Thread(new ReviewsLoadTask(this)).start();
        }

        return view;
    }

    @Override
    @SuppressLint("InflateParams")
    protected final View createHeaderView() {
        // Inflated with no parent. Only the two labels are set here; the header buttons get their
        // listeners later in bindDetails.
        View headerView = getLayoutInflater(null).inflate(R.layout.image_activity_home_head, null);
        ((TextView) headerView.findViewById(R.id.group_more)).setText(getString(R.string.view_all));
        ((TextView) headerView.findViewById(R.id.group_title)).setText(getString(R.string.top_ten));
        return headerView;
    }
    
    public final void bindDetails(ImageActivityDetailsProto.ImageActivityDetails details) {
        // extraHeaderView is null until the base class has built the header. In that case nothing is
        // bound and the header buttons get no listeners.
        View headerView = extraHeaderView;
        
        // The stored summary, share text and link, and image URL gate the rules, share and review
        // actions in onClick. Those actions do nothing while the values are null or empty.
        if (null != headerView && details != null) {
            summary = details.getSummary();
            shareLink = details.getShareLink();
            shareDescription = details.getShareDescription();
            imageUrl = details.getImage();
            
            revLayout = (RelativeLayout) headerView.findViewById(R.id.rev_layout);
            revAuthor = (TextView) headerView.findViewById(R.id.rev_author);
            revTime = (TextView) headerView.findViewById(R.id.rev_time);
            revContent = (TextView) headerView.findViewById(R.id.rev_content);
            ImageView mImageView = (ImageView) headerView.findViewById(R.id.head_img);
            likeNum = (TextView) headerView.findViewById(R.id.like_num);
            TextView shareNum = (TextView) headerView.findViewById(R.id.share_num);
            TextView commentsNum = (TextView) headerView.findViewById(R.id.rev_num);
            likeButton = (LinearLayout) headerView.findViewById(R.id.btn_like);
            
            // The image is loaded only when the URL is non-empty; otherwise the header image view
            // is left as laid out.
            if (!TextUtils.isEmpty(details.getImage())) {
                getImageLoader().displayImage(details.getImage(), mImageView);
            }
            likeNum.setText(details.getLikeCount());
            shareNum.setText(details.getShareCount());
            commentsNum.setText(details.getRevCount());
            
            // onClick relies on this order: likeNum and prefs are already set whenever the like
            // button can be tapped.
            likeButton.setOnClickListener(ImageActivityHomeFragment.this);
            headerView.findViewById(R.id.btn_share).setOnClickListener(ImageActivityHomeFragment.this);
            headerView.findViewById(R.id.btn_rev).setOnClickListener(ImageActivityHomeFragment.this);
            headerView.findViewById(R.id.group_more).setOnClickListener(ImageActivityHomeFragment.this);
            headerView.findViewById(R.id.rules).setOnClickListener(ImageActivityHomeFragment.this);
            revLayout.setOnClickListener(ImageActivityHomeFragment.this);
            // Turns the like button off when this activity id is already in the stored liked list.
            updateLikeState(activityId);
            // reviews that came before the panel start their rotation now
            bindReviews(reviews);
        }
    }

    /**
     * Only a non-empty list is stored, so a null or empty list leaves the previous reviews in
     * place and starts nothing.
     */
    public final void bindReviews(List<MyActivityReviewsListProto.MyActivityReviewsList.Review> reviewsList) {
        if (extraHeaderView != null && reviewsList != null && reviewsList.size() > 0) {
            reviews = reviewsList;
            
            // start rotating through the reviews with the first one
            if (isAdded() && messageHandler != null) {
                // Index 0 starts the loop. HomeMessageHandler only animates once revLayout exists,
                // and bindDetails calls back here to start the loop at that point.
                Message msg = new Message();
                msg.arg1 = messageRotate;
                msg.arg2 = 0;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Reads the comma-separated liked ids and compares each one exactly. For "12,7," and id "7"
     * the button becomes unclickable; for id "1" it stays clickable. It needs prefs and likeButton
     * to be set, which holds for both callers.
     */
    private void updateLikeState(String id) {
        String likedStr = prefs.getString("liked_activity_id", null);
        if (likedStr != null && likedStr.length() > 0) {
            String[] likedIds = likedStr.split(",");
            for (int i = 0; i < likedIds.length; i++) {
                if (id.equals(likedIds[i])) {
                    likeButton.setClickable(false);
                    return;
                }
            }
        }
        likeButton.setClickable(true);
    }

    @Override
    @SuppressLint("InflateParams")
    protected final View createFooterView() {
        // Unlike the header, the footer's view-more link is wired as soon as it is built.
        footView = getLayoutInflater(null).inflate(R.layout.image_activity_home_foot, null);
        footView.findViewById(R.id.activity_home_view_more).setOnClickListener(ImageActivityHomeFragment.this);
        return footView;
    }

    @Override
    protected final String getPageName() {
        return "functions_home";
    }
    
    /**
     * group_more and activity_home_view_more open the same image list and differ only in the
     * tracked label. btn_rev and rev_layout likewise both open the reviews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_more: {
                // open the full image list
                Bundle args = new Bundle();
                args.putString("ActivityId", activityId);
                Intent activityIntent = new Intent(getActivity(), ImageActivityImageActivity.class);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.putExtras(args);
                getActivity().startActivity(activityIntent);
                Analytics.trackEvent(getActivity(), "functions_home", "Viewall", "-", 1L);
                break;
            }
            
            case R.id.activity_home_view_more: {
                // open the full image list
                Bundle args2 = new Bundle();
                args2.putString("ActivityId", activityId);
                Intent activityIntent1 = new Intent(getActivity(), ImageActivityImageActivity.class);
                activityIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent1.putExtras(args2);
                getActivity().startActivity(activityIntent1);
                Analytics.trackEvent(getActivity(), "functions_home", "Viewmore", "-", 1L);
                break;
            }
            
            case R.id.btn_like: {
                // like the current activity
                
                // change the number
                int likeInt = Integer.parseInt(likeNum.getText().toString()) + 1;
                likeNum.setText(String.valueOf(likeInt));
                
                // store the liked activity id, keeping only the nine most recent previous ids
                String liked = this.activityId;
                // Stored as ids, each followed by a comma. split drops the trailing empty part,
                // and on an empty string it gives one empty element, so the first like just stores
                // "id,".
                String likeSet = prefs.getString("liked_activity_id", "");
                String[] likeIds = new String[9];
                String[] oldIds = likeSet.split(",");
                // With ten stored ids a to j, the first loop puts j down to b into likeIds[0] to
                // [8], and the second writes them back from [8] to [0] as "b,...,j,", dropping a.
                // The new id then makes ten again, so the list stays at ten once it is full.
                if (oldIds.length > 9) {
                    
                    for (int i = oldIds.length - 1; i >= 0; i--) {
                        if (oldIds.length - 1 - i < 9) {
                            likeIds[oldIds.length - 1 - i] = oldIds[i];
                        }
                    }
                    likeSet = "";
                    for (int i = likeIds.length - 1; i >= 0; i--) {
                        System.out.println(likeIds[i]);
                        likeSet += likeIds[i] + ",";
                    }
                }
                likeSet += liked + ",";
                // commit writes synchronously, so updateLikeState right after sees the new id and
                // disables the button.
                prefs.edit().putString("liked_activity_id", likeSet).commit();
                
                // disable button and log action
                updateLikeState(this.activityId);
                Analytics.trackEvent(getActivity(), "functions_home", "upclick", "-", 1L);
                new Thread(new LikeStatsTask(this)).start();
                break;
            }
            
            case R.id.btn_share: {
                // share the current activity, ignoring taps that come too quickly
                long currentTimeMillis = System.currentTimeMillis();
                // A tap 1500 ms after an accepted one is ignored and does not move lastShareTime,
                // so a tap 2100 ms after the accepted one goes through. The time is updated even
                // if there is no share text or link.
                boolean sharing = 0 < currentTimeMillis - lastShareTime && currentTimeMillis - lastShareTime < shareIntervalMillis;
                if (!sharing) {
                    lastShareTime = currentTimeMillis;
                }
                
                if (!sharing && shareDescription != null && shareLink != null && shareDescription.length() > 0 && shareLink.length() > 0) {
                    shareHelper.shareText(shareDescription, shareLink);
                    Analytics.trackEvent(getActivity(), "functions_home", "shareclick", "-", 1L);
                    new Thread(new ShareStatsTask(this)).start();
                }
                break;
            }
            
            case R.id.btn_rev: {
                // open the reviews
                if (imageUrl != null && imageUrl.length() > 0) {
                    Bundle args1 = new Bundle();
                    args1.putString("ActivityId", activityId);
                    args1.putString("imgUrl", imageUrl);
                    Intent activityIntent2 = new Intent(getActivity(), ImageAcitivityReviewActivity.class);
                    activityIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent2.putExtras(args1);
                    getActivity().startActivity(activityIntent2);
                    Analytics.trackEvent(getActivity(), "functions_home", "Comment", "-", 1L);
                }
                break;
            }
            
            case R.id.rev_layout: {
                // open the reviews from the rotating review panel
                if (imageUrl != null && imageUrl.length() > 0) {
                    Bundle args2 = new Bundle();
                    args2.putString("ActivityId", activityId);
                    args2.putString("imgUrl", imageUrl);
                    Intent activityIntent3 = new Intent(getActivity(), ImageAcitivityReviewActivity.class);
                    activityIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent3.putExtras(args2);
                    getActivity().startActivity(activityIntent3);
                    Analytics.trackEvent(getActivity(), "functions_home", "CommentScroll", "-", 1L);
                }
                break;
            }
            
            case R.id.rules: {
                // show the rules
                if (summary != null && summary.length() > 0) {
                    Bundle args1 = new Bundle();
                    args1.putString("summary", summary);
                    Intent activityIntent2 = new Intent(getActivity(), ImageAcitivityRulesActivity.class);
                    activityIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent2.putExtras(args1);
                    getActivity().startActivity(activityIntent2);
                    Analytics.trackEvent(getActivity(), "functions_home", "rulersclick", "-", 1L);
                }
                break;
            }
        }
    }
    
    @Override
    protected final int getContentType() {
        return 1;
    }
    
    @Override
    protected final Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int pageIndex) {
        // Passes on the page index from the base class; the loader keeps at most ten images of
        // that page.
        return new ImageListLoader(this.getActivity(), activityId, String.valueOf(sortOrder), String.valueOf(sortMode), pageIndex);
    }
    
    @Override
    public final void onImageClicked(ImageDetailsProto.ImageDetails item) {
        super.onImageClicked(item);
        new Thread(new ImageViewStatsTask(this, item)).start();
    }
    
    @Override
    protected final int getTitleResId() {
        // Returns the static total last written by ImageListLoader, or 0 before any load.
        return totalCount;
    }
    
    @Override
    protected final void showList() {
        super.showList();
        // The load-more view is hidden because this screen shows at most ten images and offers the
        // footer's view-more link instead.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears the action bar title on every resume.
        setActionBarTitle("");
        Analytics.trackPage(getActivity(), "functions/home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler makes the load tasks and the rotation listener skip posting results
        // after destruction.
        messageHandler = null;
    }
}
