/*
 * Shows one vote activity. The header holds a title, a description, an image or a row of app
 * icons, the vote buttons or result bars, an optional ad banner and a comment count, and it sits
 * above the review list that ReviewListFragment provides. onCreateView reads activityId from the
 * arguments and starts VoteDetailLoadRunnable on a new thread. Results come back through
 * handleMessage, which branches on msg.arg1. The stateIdle branch has to run before stateDone and
 * submitVote, because the header view fields those use stay null until it looks them up.
 * submitVote starts VoteSubmitRunnable on another thread, and it proceeds only while ready is
 * false, which in this class only the stateDone branch sets.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.protobuf.FeaturedProto.Featured;
import me.beldavia.protobuf.MyActivityReviewsListProto.MyActivityReviewsList;
import me.beldavia.protobuf.VoteActivityDetailsProto.VoteActivityDetails;
import me.beldavia.protobuf.VoteActivityDetailsProto.VoteActivityDetails.VoteDetailsOptions;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.FeaturedLinkHandler;
import me.beldavia.utility.Analytics;

public class VoteDetailFragment extends ReviewListFragment {
	/**
	 * Layout id returned by getListLayoutId; it is static and not final, so all instances share it
	 * and it is 0 until something assigns it.
	 */
	public static int listLayoutId;
	/**
	 * Layout id returned by getEmptyLayoutId, shared across instances in the same way.
	 */
	static int emptyLayoutId;
	
    /**
     * Supplies the icon item views for the app row of content type 2; it is created once in
     * onCreateView.
     */
    private CardContentBinder itemViewFactory;
	/**
	 * Values of msg.arg1 that handleMessage switches on; they are final with constant
	 * initializers, so Java accepts them as case labels.
	 */
	private final int stateIdle = 0;
	private final int stateLoading = 1;
    private final int stateDone = 2;
	
	/**
	 * Starts true, so no vote can be sent before the first stateDone message sets it to false.
	 */
	public boolean ready = true;
    /**
     * Static, so every instance shares one count; stateDone displays it only when it is zero or
     * more.
     */
    static int commentCount = 0;
    /**
     * Created once in onCreateView and kept by the fragment instance when its view is created
     * again.
     */
    ReviewListAdapter reviewListAdapter;
    /**
     * This field and the header view fields below it stay null until the stateIdle branch of
     * handleMessage looks them up in headerView.
     */
    public TextView headerTitle;
    public TextView headerSummary;
    public RelativeLayout imageLayout;
    public ImageView image;
    public LinearLayout iconLayout;
    public LinearLayout optionsLayout1;
    public TextView optionLayout1Button1;
    public TextView optionLayout1Button2;
    public LinearLayout optionsLayout2;
    public TextView optionLayout2Button1;
    public TextView optionLayout2Button2;
    public TextView optionLayout2Button3;
    public LinearLayout optionsLayout3;
    public TextView optionLayout3Button1;
    public TextView optionLayout3Button2;
    public TextView optionLayout3Button3;
    public TextView optionLayout3Button4;
    public LinearLayout optionsResult;
    public TextView voteResult1Name;
    public ProgressBar voteResult1Progress;
    public TextView voteResult1Value;
    public TextView voteResult2Name;
    public ProgressBar voteResult2Progress;
    public TextView voteResult2Value;
    public RelativeLayout voteResult3Container;
    public TextView voteResult3Name;
    public ProgressBar voteResult3Progress;
    public TextView voteResult3Value;
    public RelativeLayout voteResult4Container;
    public TextView voteResult4Name;
    public ProgressBar voteResult4Progress;
    public TextView voteResult4Value;
    public RelativeLayout adLayout;
    public ImageView adImage;
    public TextView commentCountView;
    /**
     * Set from the fragment arguments in onCreateView.
     */
    boolean isOver = false;

    /**
     * Wraps the title, link type and link in a Featured message and hands it to
     * FeaturedLinkHandler together with the host activity.
     */
    final void openFeaturedLink(String title, int linkType, String link) {
        Featured featured = new Featured();
        featured.setTitle(title);
        featured.setLinkType(linkType);
        featured.setLink(link);
        FeaturedLinkHandler.openFeatured(this.getActivity(), featured, false);
    }

    // Sends the vote in the background and switches the header to the result view.
    final void submitVote(VoteActivityDetails result, String optionId, int optionIndex) {
        // The first call sets ready to true, so a second tap before the next stateDone message
        // does nothing and the vote is not sent twice.
        if (!this.ready) {
            this.ready = true;
            // The send runs on its own thread, and the header below switches at once without
            // waiting for it to finish.
            new Thread(new VoteSubmitRunnable(this, result, optionId, optionIndex)).start();
            // With one option or none, nothing is hidden and no bars are bound; counts above four
            // fall to the default case and fill only the first two rows.
            if (result.getVoteDetailsOptionsCount() > 1) {
                this.optionsLayout1.setVisibility(View.GONE);
                this.optionsLayout2.setVisibility(View.GONE);
                this.optionsLayout3.setVisibility(View.GONE);
                this.optionsResult.setVisibility(View.VISIBLE);
                switch (result.getVoteDetailsOptionsCount()) {
                    case 2:
                        this.bindTwoOptionResults(result);
                        break;
                    case 3:
                        this.bindThreeOptionResults(result);
                        break;
                    case 4:
                        this.bindFourOptionResults(result);
                        break;
                    default:
                        this.bindTwoOptionResults(result);
                        break;
                }
            }
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ReviewListFragment builds the base view; this method only adds setup around it and
		// returns that view.
		View ret = super.onCreateView(inflater, container, savedInstanceState);
		final Bundle arg = this.getArguments();
		if(arg != null){
			// When there are no arguments, activityId keeps whatever value it already had.
			activityId = arg.getString("activityId");
            isOver = arg.getBoolean("isOver");
		}
    	// The null checks keep the adapter and binder from being rebuilt when the view is created
    	// again for the same fragment.
    	if (this.reviewListAdapter == null) {
    		this.reviewListAdapter = new ReviewListAdapter(this);
    	}
    	if(this.itemViewFactory == null){
    		this.itemViewFactory = new CardContentBinder();
    	}
		// With no id there is nothing to load, so the host activity is closed; the view is still
		// returned.
		if (TextUtils.isEmpty(activityId)) {
			this.getActivity().finish();
		}else{
        	this.setHasOptionsMenu(true);

			// Loading runs off the main thread, and its results arrive later through
			// handleMessage.
			final Runnable loadRunnable = new VoteDetailLoadRunnable(this);
			new Thread(loadRunnable).start();

	        Analytics.trackPage(getActivity(), "voteDetail");
		}
		return ret;
	}
	
	@Override
	protected final int getEmptyLayoutId() {
		return emptyLayoutId;
	}

	@Override
	protected final int getListLayoutId() {
		return listLayoutId;
	}
	
    @Override
    protected final String getActivityId() {
    	// Falls back to "0" so callers always get a non-empty id.
    	return !TextUtils.isEmpty(activityId)? activityId : "0";
    }

	@Override
	protected final View createHeaderView() {
		
		// Inflated with a null parent, so this inflate call does not apply the layout_ attributes
		// on the root of vote_detail_header.
		return this.getLayoutInflater(null).inflate(R.layout.vote_detail_header, null);
	}

    @Override
    protected final Loader<List<MyActivityReviewsList.Review>> createLoader(int id) {
        // Goes through getActivityId, so the loader receives "0" when no id was passed.
        return new ReviewLoader(this.getActivity(), id, this.getActivityId());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.vote_detail_title));
        // Pull-to-refresh stays off on this screen.
        this.setRefreshEnabled(false);
    }
	
    public final void handleMessage(Message msg) {
    	// Messages that arrive after the fragment is detached are dropped, since getActivity and
    	// the header views cannot be used then.
    	if(!this.isAdded()){
    		return;
    	}
        Activity act = this.getActivity();
        // stateIdle binds the whole header and starts VoteDetailLoadTask. stateLoading only starts
        // the task again. stateDone shows the comment count, the results and the ad.
        switch (msg.arg1) {
        	case stateIdle:
                if (msg.obj != null) {
                    VoteActivityDetails result = (VoteActivityDetails) msg.obj;
                    if (this.isAdded()) {
                        // Every header field is looked up again on each stateIdle message, so the
                        // fields always point into the current headerView.
                        this.headerTitle = (TextView) this.headerView.findViewById(R.id.vote_header_title);
                        this.headerSummary = (TextView) this.headerView.findViewById(R.id.vote_header_summary);
                        this.imageLayout = (RelativeLayout) this.headerView.findViewById(R.id.image_layout);
                        this.image = (ImageView) this.headerView.findViewById(R.id.image);
                        this.iconLayout = (LinearLayout) this.headerView.findViewById(R.id.icon_layout);
                        this.optionsLayout1 = (LinearLayout) this.headerView.findViewById(R.id.options_layout_1);
                        this.optionLayout1Button1 = (TextView) this.headerView.findViewById(R.id.options_layout_1_btn_1);
                        this.optionLayout1Button2 = (TextView) this.headerView.findViewById(R.id.options_layout_1_btn_2);
                        this.optionsLayout2 = (LinearLayout) this.headerView.findViewById(R.id.options_layout_2);
                        this.optionLayout2Button1 = (TextView) this.headerView.findViewById(R.id.options_layout_2_btn_1);
                        this.optionLayout2Button2 = (TextView) this.headerView.findViewById(R.id.options_layout_2_btn_2);
                        this.optionLayout2Button3 = (TextView) this.headerView.findViewById(R.id.options_layout_2_btn_3);
                        this.optionsLayout3 = (LinearLayout) this.headerView.findViewById(R.id.options_layout_3);
                        this.optionLayout3Button1 = (TextView) this.headerView.findViewById(R.id.options_layout_3_btn_1);
                        this.optionLayout3Button2 = (TextView) this.headerView.findViewById(R.id.options_layout_3_btn_2);
                        this.optionLayout3Button3 = (TextView) this.headerView.findViewById(R.id.options_layout_3_btn_3);
                        this.optionLayout3Button4 = (TextView) this.headerView.findViewById(R.id.options_layout_3_btn_4);
                        this.optionsResult = (LinearLayout) this.headerView.findViewById(R.id.options_result);
                        this.voteResult3Container = (RelativeLayout) this.headerView.findViewById(R.id.vote_result_3);
                        this.voteResult4Container = (RelativeLayout) this.headerView.findViewById(R.id.vote_result_4);
                        this.voteResult1Name = (TextView) this.headerView.findViewById(R.id.vote_result_1_name);
                        this.voteResult1Progress = (ProgressBar) this.headerView.findViewById(R.id.vote_result_1_progress);
                        this.voteResult1Value = (TextView) this.headerView.findViewById(R.id.vote_result_1_value);
                        this.voteResult2Name = (TextView) this.headerView.findViewById(R.id.vote_result_2_name);
                        this.voteResult2Progress = (ProgressBar) this.headerView.findViewById(R.id.vote_result_2_progress);
                        this.voteResult2Value = (TextView) this.headerView.findViewById(R.id.vote_result_2_value);
                        this.voteResult3Name = (TextView) this.headerView.findViewById(R.id.vote_result_3_name);
                        this.voteResult3Progress = (ProgressBar) this.headerView.findViewById(R.id.vote_result_3_progress);
                        this.voteResult3Value = (TextView) this.headerView.findViewById(R.id.vote_result_3_value);
                        this.voteResult4Name = (TextView) this.headerView.findViewById(R.id.vote_result_4_name);
                        this.voteResult4Progress = (ProgressBar) this.headerView.findViewById(R.id.vote_result_4_progress);
                        this.voteResult4Value = (TextView) this.headerView.findViewById(R.id.vote_result_4_value);
                        this.adLayout = (RelativeLayout) this.headerView.findViewById(R.id.ad_layout);
                        this.adImage = (ImageView) this.headerView.findViewById(R.id.ad_image);
                        this.commentCountView = (TextView) this.headerView.findViewById(R.id.vote_comment_count);

                        // Size of the header image (content type 1) or of one app icon cell (content type 2).
                        int[] itemSize = null;
                        if (result != null) {
                            Resources r = act.getResources();
                            DisplayMetrics dm = r.getDisplayMetrics();
                            // Content type 1 is one image as wide as the short screen side minus
                            // padding on both sides, with its height taken from the aspect ratio.
                            // For example, a 1080 px portrait width, 24 px padding and a ratio of
                            // "1.5" give a width of 1032 and a height of 688.
                            if (result.getContentType() == 1) {
                                float aspectRatio = 1f;
                                // A missing ratio gives a square image; a ratio string that is not
                                // a number makes Float.parseFloat throw.
                                if (!TextUtils.isEmpty(result.getAspectRatio())) {
                                    aspectRatio = Float.parseFloat(result.getAspectRatio());
                                }
                                int padding = r.getDimensionPixelSize(R.dimen.image_details_padding);
                                int width;
                                // In landscape, heightPixels is the short side, so the width comes
                                // out the same as in portrait.
                                if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    width = dm.widthPixels - padding * 2;
                                } else {
                                    width = dm.heightPixels - padding * 2;
                                }
                                itemSize = new int[] {width, (int) (width / aspectRatio)};
                            } else if (result.getContentType() == 2) {
                                // Content type 2 splits the same short side into four equal cells,
                                // and the icon is the cell size minus vote_width_padding_icon. For
                                // example, 1080 px with 24 px padding gives cells of (1080 - 48) /
                                // 4 = 258 px.
                                int screenSide = act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                        ? dm.widthPixels : dm.heightPixels;
                                int cellSize = (screenSide - r.getDimensionPixelSize(R.dimen.image_details_padding) * 2) / 4;
                                itemSize = new int[] {cellSize, cellSize - r.getDimensionPixelSize(R.dimen.vote_width_padding_icon)};
                            }
                        }

                        if (result != null) {
                            this.headerTitle.setText(result.getTitle());
                            // An empty description hides the summary so that it takes no space.
                            if (!TextUtils.isEmpty(result.getActivityDescription())) {
                                this.headerSummary.setVisibility(View.VISIBLE);
                                this.headerSummary.setText(result.getActivityDescription());
                            } else {
                                this.headerSummary.setVisibility(View.GONE);
                            }

                            if (result.getContentType() == 1) {
                                this.imageLayout.setVisibility(View.VISIBLE);
                                this.iconLayout.setVisibility(View.GONE);
                                ViewGroup.LayoutParams imageParams = this.imageLayout.getLayoutParams();
                                // itemSize was set under the same content type check above, so it
                                // is not null here.
                                imageParams.width = itemSize[0];
                                imageParams.height = itemSize[1];
                                this.imageLayout.setLayoutParams(imageParams);
                                this.getImageLoader().displayImage(result.getImage(), this.image, itemSize[0], itemSize[1]);
                            } else if (result.getContentType() == 2) {
                                this.imageLayout.setVisibility(View.GONE);
                                this.iconLayout.setVisibility(View.VISIBLE);
                                LayoutInflater inflater = this.getLayoutInflater(null);
                                CardContentBinder factory = this.itemViewFactory;
                                int appCount = result.getAppDetailsCount();
                                List<AppDetails> apps = result.getAppDetailsList();
                                // With a null or empty app list, iconLayout stays visible but no
                                // items are added.
                                if (apps != null && !apps.isEmpty()) {
                                    factory.recycleViews(this.iconLayout, R.layout.home_vote_item_icon, appCount);
                                    for (int i = 0; i < appCount; i++) {
                                        RelativeLayout item = (RelativeLayout) factory.obtainView(R.layout.home_vote_item_icon, inflater);
                                        View itemForeground = item.findViewById(R.id.group_item_fg);
                                        // Each cell is a square of the cell size, while the icon
                                        // inside it uses the smaller second size.
                                        item.setLayoutParams(new RelativeLayout.LayoutParams(itemSize[0], itemSize[0]));
                                        AppDetails app = apps.get(i);
                                        TextView itemName = (TextView) item.findViewById(R.id.item_name);
                                        ImageView itemIcon = (ImageView) item.findViewById(R.id.item_icon);
                                        // A null entry still adds its item to the row, only
                                        // without a name, an icon or a click listener.
                                        if (app != null) {
                                            itemForeground.setOnClickListener(new AppItemClickListener(this, app));
                                            itemName.setText(app.getName());
                                            ViewGroup.LayoutParams iconParams = itemIcon.getLayoutParams();
                                            iconParams.width = iconParams.height = itemSize[1];
                                            itemIcon.setLayoutParams(iconParams);
                                            this.getImageLoader().displayImage(app.getIconURL(), itemIcon, itemSize[1], itemSize[1]);
                                        }
                                        this.iconLayout.addView(item);
                                    }
                                }
                            } else {
                                this.imageLayout.setVisibility(View.GONE);
                                this.iconLayout.setVisibility(View.GONE);
                            }

                            // All three button groups are hidden first, so that only the group
                            // matching the option count is shown below.
                            this.optionsLayout1.setVisibility(View.GONE);
                            this.optionsLayout2.setVisibility(View.GONE);
                            this.optionsLayout3.setVisibility(View.GONE);
                            // A vote that is over shows result bars instead of buttons.
                            if (result.getIsOver()) {
                                this.optionsResult.setVisibility(View.VISIBLE);
                                // With one option or none, the result area is shown but no row is
                                // bound.
                                if (result.getVoteDetailsOptionsCount() > 1) {
                                    switch (result.getVoteDetailsOptionsCount()) {
                                        case 2:
                                            this.bindTwoOptionResults(result);
                                            break;
                                        case 3:
                                            this.bindThreeOptionResults(result);
                                            break;
                                        case 4:
                                            this.bindFourOptionResults(result);
                                            break;
                                        default:
                                            this.bindTwoOptionResults(result);
                                            break;
                                    }
                                }
                            } else {
                                this.optionsResult.setVisibility(View.GONE);
                                // Two options use the first button group, three use the second and
                                // four use the third; more than four fall back to the first group
                                // with the first two options.
                                if (result.getVoteDetailsOptionsCount() > 1) {
                                    switch (result.getVoteDetailsOptionsCount()) {
                                        case 2:
                                            this.bindOptionsTwo(result);
                                            break;
                                        case 3: {
                                            List<VoteDetailsOptions> options = result.getVoteDetailsOptionsList();
                                            this.optionsLayout2.setVisibility(View.VISIBLE);

                                            // Each button shows the option key and gets its own
                                            // listener class, which carries both the result and
                                            // that option.
                                            VoteDetailsOptions opt1 = options.get(0);
                                            this.optionLayout2Button1.setText(opt1.getOptionKey());
                                            this.optionLayout2Button1.setOnClickListener(new ThreeOptionFirstClickListener(this, result, opt1));

                                            VoteDetailsOptions opt2 = options.get(1);
                                            this.optionLayout2Button2.setText(opt2.getOptionKey());
                                            this.optionLayout2Button2.setOnClickListener(new ThreeOptionSecondClickListener(this, result, opt2));

                                            VoteDetailsOptions opt3 = options.get(2);
                                            this.optionLayout2Button3.setText(opt3.getOptionKey());
                                            this.optionLayout2Button3.setOnClickListener(new ThreeOptionThirdClickListener(this, result, opt3));
                                            break;
                                        }
                                        case 4: {
                                            List<VoteDetailsOptions> options = result.getVoteDetailsOptionsList();
                                            this.optionsLayout3.setVisibility(View.VISIBLE);

                                            VoteDetailsOptions opt1 = options.get(0);
                                            this.optionLayout3Button1.setText(opt1.getOptionKey());
                                            this.optionLayout3Button1.setOnClickListener(new FourOptionFirstClickListener(this, result, opt1));

                                            VoteDetailsOptions opt2 = options.get(1);
                                            this.optionLayout3Button2.setText(opt2.getOptionKey());
                                            this.optionLayout3Button2.setOnClickListener(new FourOptionSecondClickListener(this, result, opt2));

                                            VoteDetailsOptions opt3 = options.get(2);
                                            this.optionLayout3Button3.setText(opt3.getOptionKey());
                                            this.optionLayout3Button3.setOnClickListener(new FourOptionThirdClickListener(this, result, opt3));

                                            VoteDetailsOptions opt4 = options.get(3);
                                            this.optionLayout3Button4.setText(opt4.getOptionKey());
                                            this.optionLayout3Button4.setOnClickListener(new FourOptionFourthClickListener(this, result, opt4));
                                            break;
                                        }
                                        default:
                                            this.bindOptionsTwo(result);
                                            break;
                                    }
                                }
                            }
                            // Runs after the header is bound, on every stateIdle message that
                            // carries a result.
                            new VoteDetailLoadTask(this, this.getActivity(), result).execute();
                        }
                    }
                }
                break;
            case stateLoading:
            	// Starts the task again without rebinding the header.
            	if (msg.obj != null) {
                    VoteActivityDetails result = (VoteActivityDetails) msg.obj;
                    new VoteDetailLoadTask(this, this.getActivity(), result).execute();
            	}
                break;
            case stateDone:
                if (msg.obj != null) {
                    // Clearing ready here is what allows submitVote to send a vote.
                    if(ready) {
                        ready = false;
                    }
                    // The shared count goes through AppUtils.formatCount and is wrapped in
                    // parentheses, which is the form that incrementCommentCount parses back.
                    if (commentCount >= 0)
                    	this.commentCountView.setText("("+ AppUtils.formatCount(String.valueOf(commentCount)) + ")");
                    VoteActivityDetails result = (VoteActivityDetails) msg.obj;
                    
                    // && binds tighter than ||, so this reads as (isDO is 1 and there is more than
                    // one option) or the vote is over. A vote that is over shows results even with
                    // one option or none, which is why the default case checks the count again.
                    if(result.getIsDO() == 1 && result.getVoteDetailsOptionsCount() >  1 || result.getIsOver()) {
                        this.optionsLayout1.setVisibility(View.GONE);
                        this.optionsLayout2.setVisibility(View.GONE);
                        this.optionsLayout3.setVisibility(View.GONE);
                        this.optionsResult.setVisibility(View.VISIBLE);
                        switch (result.getVoteDetailsOptionsCount()){
                            case 2:
                                this.bindTwoOptionResults(result);
                                break;
                            case 3:
                                this.bindThreeOptionResults(result);
                                break;
                            case 4:
                                this.bindFourOptionResults(result);
                                break;
                            default:
                            	if (result.getVoteDetailsOptionsCount() > 1) this.bindTwoOptionResults(result);
                            	break;
                        }
                        boolean adInitValid = false;
                        // The ad shows only when there is an image, a link and a non-zero link
                        // type; otherwise its layout is hidden.
                        if(!TextUtils.isEmpty(result.getAdImage()) && !TextUtils.isEmpty(result.getAdLink()) &&  result.getAdLinkType() != 0) {
                        	adInitValid = true;
                        }
                        else {
                        	adInitValid = false;
                        }
                        if(adInitValid) {

                            Resources r = act.getResources();
                            DisplayMetrics dm = r.getDisplayMetrics();
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;
                            int padding = r.getDimensionPixelSize(R.dimen.image_details_padding);
                            int[] screenProperties = new int[2];
                            int orientation = act.getResources().getConfiguration().orientation;

                            // The banner spans the short side of the screen and is one third as
                            // tall; a 1080 px portrait width gives a 1080 by 360 banner.
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                screenProperties[0] = screenWidth;
                                screenProperties[1] = (int) (screenWidth/ 3f);
                            } else {
                                screenProperties[0] = screenHeight;
                                screenProperties[1] = (int) (screenHeight/ 3f);
                            }

                            this.adLayout.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams naviParams = this.adLayout.getLayoutParams();
                            naviParams.width = screenProperties[0];
                            naviParams.height = screenProperties[1];
                            this.adLayout.setLayoutParams(naviParams);
                            
                            this.getImageLoader().displayImage(result.getAdImage(), this.adImage, screenProperties[0], screenProperties[1]);
                            // AdClickListener receives the whole result, which holds the ad link
                            // and the link type.
                            this.adLayout.setOnClickListener(new AdClickListener(this, result));
                        }
                        else {
                            this.adLayout.setVisibility(View.GONE);
                        }

                    }
                }
        		break;
        	default:
        		break;
        }
    }
    
	/**
	 * Binds the first two options to the first button group; it serves two options and is the
	 * fallback for more than four.
	 */
	private void bindOptionsTwo(VoteActivityDetails result) {
		List<VoteDetailsOptions> options = result.getVoteDetailsOptionsList();
        this.optionsLayout1.setVisibility(View.VISIBLE);
        
        VoteDetailsOptions opt1 = options.get(0);
        this.optionLayout1Button1.setText(opt1.getOptionKey());
        this.optionLayout1Button1.setOnClickListener(new TwoOptionClickListener(this, result, opt1));
        
        VoteDetailsOptions opt2 = options.get(1);
        this.optionLayout1Button2.setText(opt2.getOptionKey());
        this.optionLayout1Button2.setOnClickListener(new TwoOptionSecondClickListener(this, result, opt2));
	}

	/**
	 * Fills one result row. For example, doCount 7 and optCount "3" give 300 / 7 = 42, so the bar
	 * is set to 42 and the text reads "3 (42%)". A count string that does not parse stays 0, and
	 * the row then shows the key with "0 (0%)".
	 */
	private static void bindResultRow(int doCount, String optCount, String optKey, TextView voteResultName, ProgressBar voteResultProgress, TextView voteResultValue) {
		int optionTotal = 0;
		int optCountInt = 0;
		int optResultInt = 0;
		int optResultPercent = 0;

		try {
			optCountInt = Integer.parseInt(optCount);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
	        voteResultName.setText(optKey);

	        optionTotal = doCount;
	        optResultInt = optCountInt;
	        
	        // With zero total votes the percentage stays 0 instead of dividing by zero.
	        if(optionTotal != 0) {
	        	// Integer division rounds down, so the percentages across the rows can add up to
	        	// less than 100.
	        	optResultPercent = (optResultInt * 100)/ optionTotal;
	        }

	        voteResultProgress.setProgress(optResultPercent);

	        // A non-zero count that rounds down to 0% shows "<1%" so that it does not read as no
	        // votes; 1 of 300 gives "1 (<1%)".
	        if(optResultInt != 0 && optResultPercent == 0)
	        	voteResultValue.setText(optResultInt + " (<1%)");
	        else
	        	voteResultValue.setText(optResultInt + " (" + optResultPercent + "%)");
		}
	}
	
	/**
	 * Fills rows 1 and 2 from the first two options and hides rows 3 and 4; the list must hold at
	 * least two options.
	 */
	private void bindTwoOptionResults(VoteActivityDetails result) {
		List<VoteDetailsOptions> optionList = result.getVoteDetailsOptionsList();
		int doCount = 0;
		
		try {
			// The total arrives as a string. If parsing fails, the error is logged, doCount stays
			// 0 and every row shows 0%, but the rows are still bound in finally.
			doCount = Integer.parseInt(result.getDoCount());
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
	        bindResultRow(doCount, optionList.get(0).getOptionCount(), optionList.get(0).getOptionKey(), this.voteResult1Name, this.voteResult1Progress, this.voteResult1Value);
	        bindResultRow(doCount, optionList.get(1).getOptionCount(), optionList.get(1).getOptionKey(), this.voteResult2Name, this.voteResult2Progress, this.voteResult2Value);
	        this.voteResult3Container.setVisibility(View.GONE);
            this.voteResult4Container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Works like the two-option version but also shows and fills row 3, so it needs at least three
	 * options.
	 */
	private void bindThreeOptionResults(VoteActivityDetails result) {
		List<VoteDetailsOptions> optionList = result.getVoteDetailsOptionsList();
		int doCount = 0;
		
		try {
			doCount = Integer.parseInt(result.getDoCount());
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
	        bindResultRow(doCount, optionList.get(0).getOptionCount(), optionList.get(0).getOptionKey(), this.voteResult1Name, this.voteResult1Progress, this.voteResult1Value);
	        bindResultRow(doCount, optionList.get(1).getOptionCount(), optionList.get(1).getOptionKey(), this.voteResult2Name, this.voteResult2Progress, this.voteResult2Value);
	        this.voteResult3Container.setVisibility(View.VISIBLE);
	        this.bindResultRow(doCount, optionList.get(2).getOptionCount(), optionList.get(2).getOptionKey(), this.voteResult3Name, this.voteResult3Progress, this.voteResult3Value);
            this.voteResult4Container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows and fills all four rows from options 0 to 3, so the list must hold at least four.
	 */
	final void bindFourOptionResults(VoteActivityDetails result) {
		List<VoteDetailsOptions> optionList = result.getVoteDetailsOptionsList();
		int doCount = 0;
		
		try {
			doCount = Integer.parseInt(result.getDoCount());
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
	        bindResultRow(doCount, optionList.get(0).getOptionCount(), optionList.get(0).getOptionKey(), this.voteResult1Name, this.voteResult1Progress, this.voteResult1Value);
	        bindResultRow(doCount, optionList.get(1).getOptionCount(), optionList.get(1).getOptionKey(), this.voteResult2Name, this.voteResult2Progress, this.voteResult2Value);
	        this.voteResult3Container.setVisibility(View.VISIBLE);
	        this.bindResultRow(doCount, optionList.get(2).getOptionCount(), optionList.get(2).getOptionKey(), this.voteResult3Name, this.voteResult3Progress, this.voteResult3Value);
	        this.voteResult4Container.setVisibility(View.VISIBLE);
	        this.bindResultRow(doCount, optionList.get(3).getOptionCount(), optionList.get(3).getOptionKey(), this.voteResult4Name, this.voteResult4Progress, this.voteResult4Value);
		}
	}
	
	@Override
	public final void incrementCommentCount() {
		// Does nothing until stateIdle has looked up commentCountView.
		if(this.commentCountView != null) {
	        String currentStr = this.commentCountView.getText().toString();
	        // Drops the first and last characters, the parentheses, and parses what remains;
	        // "(12)" becomes 13 and is written back as "(13)".
	        int currentCount = Integer.parseInt(currentStr.substring(1, currentStr.length() - 1));
	        currentCount++;
	        this.commentCountView.setText("(" + currentCount + ")");
		}
	}

}
