package com.talrivio.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talrivio.android.R;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.AppDownloadManager;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.base.FragmentAnimations;
import com.talrivio.android.base.FrameActivity;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.beldavia.ads.aggregationads.core.AdConfigManager;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.aggregationads.model.AdSource;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import me.beldavia.customview.PaidAppDialog;
import me.beldavia.customview.ScrollTextView;
import me.beldavia.layout.PlayCardClusterViewContent;
import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.stats.report.ActionReporter;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.utility.ChannelHelper;
import me.beldavia.utility.RatingDialog;
import me.beldavia.utility.RatingsStore;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.PaymentHelper;

public class AppDetailsFragment extends BaseFragment implements View.OnClickListener, InterstitialAdListener {

    /**
     * Bundle keys that createArguments writes and onActivityCreated reads back into a placeholder
     * AppDetails, so the header can be drawn before the full record arrives. ARG_APP_PKG holds the
     * same text as the literal "APPPKG" that is also read directly from the arguments.
     */
    public static String ARG_APP_PKG       = "APPPKG";
    public static String ARG_NAME          = "NAME";
    public static String ARG_AUTHOR        = "AUTHOR";
    public static String ARG_AUTHOR_IS_TOP = "AUTHOR_IS_TOP";
    public static String ARG_ICON          = "ICON";
    public static String ARG_RATING_AVE    = "RATING_AVE";
    public static String ARG_RATING_NUM    = "RATING_NUM";

    /**
     * Shared by every instance of this fragment. onActivityCreated tests it before incrementing
     * it, so the first page opened sees 1, and the pages that see 3, 6, 9 and so on try to load an
     * interstitial. It is never reset in this class, so the count runs across every details page
     * opened in the process.
     */
    public static int adCounter = 1;

    private Button mAlternative;
    private TextView mGooglePlayNotice;
    private TextView mAppPriceLong;
    private TextView mAppPrice;
    private LinearLayout mAdContainer;
    private ImageView mDetailImage;
    private TextView mPublisherText;
    private ScrollTextView mAppNamesText;
    private RelativeLayout mDevGroup;
    private RelativeLayout mDownloadingGroup;
    RelativeLayout mHeaderLayout;
    private LinearLayout mSingleButtonGroup;
    TextView mTotalCurrentText;
    private TextView mDownloadPercentText;
    DetailsLoadTask mDetailsLoader;
    private DetailsHandler mDetailsHandler;
    ProgressBar mProgressBar;
    private StatusObserver mStatusObserver;
    tracking.event.log.EventLogger statsTracker;
    /**
     * The record being shown. It starts as the placeholder built from the arguments and is later
     * replaced with the full details; many methods return early while it is null.
     */
    AppDetailsProto.AppDetails mApp;
    PaymentHelper mPopupAdHelper;
    AppDownloadManager mDownloadManager;
    public int mScreenshotWidth;
    AppCommentListProto.AppCommentList.Comment mMyComment;
    private Button mRatingButton;
    RatingDialog mCommentsDialog;
    TextView mRatingAverageText;
    private TextView mRatingTitleText;
    RatingBar mRatingAverageBar;
    TextView mRatingTotalText;
    TextView mRatingNum1Text;
    TextView mRatingNum2Text;
    TextView mRatingNum3Text;
    TextView mRatingNum4Text;
    TextView mRatingNum5Text;
    ProgressBar mRatingProgress1;
    ProgressBar mRatingProgress2;
    ProgressBar mRatingProgress3;
    ProgressBar mRatingProgress4;
    ProgressBar mRatingProgress5;
    RelativeLayout mComment1stLayout;
    RelativeLayout mComment2ndLayout;
    RelativeLayout mComment3rdLayout;
    CommentsLoadTask mCommentsLoader;
    TextView mMoreComments;
    View mRootView;
    private MenuItem mMenuItemShare;
    MenuItem mRefreshMenuItem;
    RelativeLayout mAppDetailInfo;
    TextView mDescriptionText;
    private TextView mDescriptionTitle;
    TextView mLoadGallery;
    ProgressBar mGalleryLoading;
    ImageView mDescriptionPopupIcon;
    LinearLayout mGalleryLayout;
    RelativeLayout mCertificationLayout;
    RelativeLayout mUpdateDescLayout;
    View mUpdateDescDiv;
    TextView mUpdateDescText;
    private TextView mUpdateDescTitle;
    RelativeLayout mBriefLayout;
    TextView mBriefText;
    private TextView mBriefTitle;
    ImageView mUpdateDescPopupIcon;
    ScrollView mScrollView;
    private LinearLayout mDetailContainer;
    ImageView mCertificationSmallIcon;
    List<AppListItemProto.AppListItem> relatedAppList;
    public int mScreenshotHeight;
    private BackgroundTask commentRefreshTask;
    private RatingBar headRatingBar;
    private TextView headRatingNumText;
    RelativeLayout mCommentTitle;
    LinearLayout mCertificationLayout2;
    LinearLayout mCertificationIconGroup;
    private RelativeLayout mCertificationIconLayout;
    private ImageView mCertificationListPopup;
    private ImageView mCertificationIconPopup;
    private View mCertificationDiv;
    LinearLayout mRelatedLayout;
    LinearLayout mDevAppsGroup;
    DevAppsLoadTask mDevAppsLoader;
    RelatedAppsLoadTask mRelatedAppsLoader;
    /**
     * Download-status icons of cluster cards added by addClusterItem, keyed by the icon view.
     * onResume walks it to redraw each icon from the current status, and onDestroy clears it and
     * sets it to null.
     */
    Map<ImageView, AppListItemProto.AppListItem> mPendingStatusViews;
    private DisplayImageOptions mImageOptions;
    LinearLayout mRecommendationsAdLayout;
    AdViewLayout mRecommendationsAd;
    View compatTipsView;
    View popupLayout;
    ImageView popupImage;
    TextView systemLimitText;
    TextView brandLimitText;
    TextView googleServiceText;
    PaidAppDialog compatDialog;
    InterstitialAd mInterstitialAd;
    private LinearLayout mLoadingView;
    private View mButtonsGroup;
    private TextView mDownloadText;
    private Button mInstallButton;
    private Button mCancelButton;
    private Button mUninstallButton;
    private TextView mUpdateText;
    private Button mOpenButton;
    private Button mInstallingButton;
    private Button mPause;
    private Button mResume;
    private Button mRetry;
    private Button mReport;
    private Button mGooglePlayButton;
    /**
     * Read again by checkAndDownload for the compatibility dialog and for its log event, so it
     * holds whatever the last bindDetails computed.
     */
    int mCompatReason = 0;
    boolean hasCompatIssue = false;
    /**
     * Package argument. When it is null or empty, onActivityCreated shows the not-found error, and
     * updateStateViews skips the install-type lookup and uses download mode 0.
     */
    String mPkgArg = "";
    private int iconSize = 0;
    private boolean mIsUpdateDescTitleExpanded = false;
    /**
     * Collapsed line limit for the update notes; setUpdateDescLines clamps to it and
     * toggleUpdateDescription switches between it and the full line count.
     */
    int mUpdateDescMaxLines = 5;
    int mBriefMaxLines = 5;
    private boolean mIsBriefTitleExpanded = false;
    private boolean mIsDescriptionTitleExpanded = false;
    /**
     * Collapsed height of the description; setDescriptionLines clamps to it and toggleDescription
     * switches between it and the full line count.
     */
    int mDescriptionMaxLines = 6;
    int mDefaultMaxLines = 6;
    private boolean mIsCertificationExpanded = false;
    /**
     * Set from the IS_COMMENTS_DIALOG_OPEN argument. A bind with isRefresh false opens the rating
     * dialog once and then clears this flag.
     */
    boolean mOpenComments = false;
    /**
     * When true, a full bindAppInfo (mIsInst false) hides mLoadingView.
     */
    boolean mShowLoadingHidden = false;
    boolean mIsInternal = false;
    /**
     * Read from the SEARCH argument. A download click on a page opened from search, for an app
     * whose type is not 0, also runs SearchReportRunnable on a pool thread.
     */
    private boolean isFromSearch = false;

    // Reads the download progress of the app from the status provider and updates the state views.
    void handleStatusMessage(Message message) {
        // Messages can still arrive after the fragment is detached, so the method stops before it
        // touches the activity or any resources.
        if (!isAdded()) {
            return;
        }
        // Only what == 0, the code that sendStatusMessage obtains, does anything; every other code
        // is ignored.
        switch (message.what) {
            case 0: {
                if (mApp == null || mProgressBar == null) {
                    break;
                }
                // These defaults stay in place when the cursor is null or has no row for this app.
                // Every value is then 0, so the status switch below takes its default branch and
                // shows the download button.
                int currentBytes = 0;
                int totalBytes = 0;
                int status = 0;
                int updateApkSize = 0;
                int backgroundUpdate = 0;
                Cursor cursor = null;
                try {
                    // The row is matched on mApp.getId() in the package column, and the five
                    // columns are read by position, in the order listed in this projection.
                    cursor = getActivity().getContentResolver().query(AppsStatusProvider.getContentUri(getActivity()),
                            new String[]{"current_bytes", "total_bytes", "status", "update_apk_size", "background_update"},
                            "package = ?", new String[]{String.valueOf(mApp.getId())}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            currentBytes = cursor.getInt(0);
                            totalBytes = cursor.getInt(1);
                            status = cursor.getInt(2);
                            updateApkSize = cursor.getInt(3);
                            backgroundUpdate = cursor.getInt(4);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The bar's maximum is the total byte count, so setProgress(currentBytes) shows
                // the fraction directly: 3,000,000 of 12,000,000 bytes fills a quarter of the bar.
                mProgressBar.setMax(totalBytes);
                mTotalCurrentText.setVisibility(View.VISIBLE);
                // Status 160 sets the checking text here, but its case in the switch below hides
                // that text again whenever backgroundUpdate is 0. The text therefore stays visible
                // only for background updates.
                if (status == 160) {
                    mTotalCurrentText.setText(R.string.checking);
                }
                // For a background update no status case runs. Only the bar maximum and the text
                // visibility set above change, and the buttons keep their current state. In the
                // switch, codes 130, 140, 180 and 220 use the error text colour and the rest use
                // the default colour.
                if (backgroundUpdate == 0) {
                    switch (status) {
                        case 100:
                            // Until both byte counts are positive, the bar is indeterminate and
                            // shows the prepare text. After that, formatProgress builds the text
                            // from the total, the current count and the update size.
                            if (currentBytes > 0 && totalBytes > 0) {
                                mTotalCurrentText.setText(AppUtils.formatProgress(totalBytes, currentBytes, updateApkSize));
                                mProgressBar.setIndeterminate(false);
                                mProgressBar.setProgress(currentBytes);
                            } else {
                                mProgressBar.setIndeterminate(true);
                                mProgressBar.setProgress(currentBytes);
                                mTotalCurrentText.setText(R.string.prepare_to_download);
                            }
                            mProgressBar.setVisibility(View.VISIBLE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showWaitingState();
                            break;
                        case 130:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_no_network);
                            showPausedState();
                            setStatusTextColor(mTotalCurrentText, true);
                            break;
                        case 140:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_click_to_report);
                            showReportState();
                            setStatusTextColor(mTotalCurrentText, true);
                            break;
                        case 160:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showCheckingState();
                            break;
                        case 180:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_timeout);
                            showRetryState();
                            setStatusTextColor(mTotalCurrentText, true);
                            break;
                        case 190:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_waiting);
                            showWaitingState();
                            setStatusTextColor(mTotalCurrentText, false);
                            break;
                        case 200:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showInstallState();
                            break;
                        case 210:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_verifying);
                            showVerifyingState();
                            setStatusTextColor(mTotalCurrentText, false);
                            break;
                        case 220:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setText(R.string.download_verifying_error);
                            showRetryState();
                            setStatusTextColor(mTotalCurrentText, true);
                            break;
                        case 300:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showInstallingState();
                            break;
                        case 400:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showUninstallingState();
                            break;
                        case 500:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            showUpdateState();
                            break;
                        case 600:
                            mProgressBar.setVisibility(View.GONE);
                            mTotalCurrentText.setVisibility(View.GONE);
                            setStatusTextColor(mTotalCurrentText, false);
                            // Status 600 shows open and uninstall only when the package (or the
                            // id, when the package name is empty) is installed with the record's
                            // signature. Otherwise the download button is shown again.
                            if (AppUtils.isInstalledWithSignature(getActivity(),
                                    TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName(),
                                    mApp.getSignature())) {
                                showInstalledState();
                                break;
                            }
                            showDownloadState();
                            break;
                        // Status 800 keeps the bar visible at its current position and shows
                        // resume. Status 130 also shows resume, but it hides the bar and uses the
                        // no-network text in the error colour.
                        case 800:
                            mProgressBar.setIndeterminate(false);
                            mProgressBar.setProgress(currentBytes);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mTotalCurrentText.setText(R.string.download_paused);
                            setStatusTextColor(mTotalCurrentText, false);
                            showPausedState();
                            break;
                        // Any code not listed, including 0 from a missing row, falls back to the
                        // download button.
                        default:
                            showDownloadState();
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fills the three fixed comment slots. The user's stored comment comes first when its star
     * count is positive, followed by the loaded list; a null list leaves only the stored comment.
     */
    void bindComments(List<AppCommentListProto.AppCommentList.Comment> list) {
        List<AppCommentListProto.AppCommentList.Comment> comments = new ArrayList<>();
        // The stored comment is looked up again on every call, and the result is kept in
        // mMyComment for loadCommentsDialog.
        mMyComment = RatingsStore.getComment(getActivity(), mApp.getId());
        if (mMyComment != null && mMyComment.getComStars() > 0) {
            comments.add(mMyComment);
        }
        if (list != null) {
            comments.addAll(list);
        }
        RelativeLayout[] commentItems = {mComment1stLayout, mComment2ndLayout, mComment3rdLayout};
        // At most three comments are shown. With a stored comment and five loaded ones, six are
        // gathered, slots 1 to 3 show the first three, and the more-comments title appears.
        int size;
        if (comments.size() > 3) {
            size = 3;
        } else {
            size = comments.size();
        }
        // Slots past the comment count are hidden, so no slot keeps text or stars from an earlier
        // bind.
        for (int i = 0; i < 3; i++) {
            if (i < size) {
                commentItems[i].setVisibility(View.VISIBLE);
                RelativeLayout item = commentItems[i];
                AppCommentListProto.AppCommentList.Comment comment = comments.get(i);
                TextView byText = (TextView) item.findViewById(R.id.comment_by);
                TextView bodyText = (TextView) item.findViewById(R.id.comment_body);
                TextView timeText = (TextView) item.findViewById(R.id.comment_time);
                RatingBar yellowBar = (RatingBar) item.findViewById(R.id.ratingbar_yellow);
                RatingBar grayBar = (RatingBar) item.findViewById(R.id.ratingbar_gray);
                // the user's own comment is shown first and highlighted
                if (mMyComment != null && mMyComment.getComStars() > 0
                        && item.getId() == R.id.comment_1st) {
                    byText.setTextColor(getResources().getColor(R.color.theme_color));
                    yellowBar.setVisibility(View.VISIBLE);
                    grayBar.setVisibility(View.INVISIBLE);
                    yellowBar.setRating(comment.getComStars());
                } else {
                    byText.setTextColor(getResources().getColor(R.color.comment_list_body));
                    yellowBar.setVisibility(View.GONE);
                    grayBar.setVisibility(View.VISIBLE);
                    grayBar.setRating(comment.getComStars());
                }
                byText.setText(comment.getComBy());
                bodyText.setText(comment.getComBody());
                // The comment time is taken as milliseconds since the epoch and formatted as
                // year.month.day with the device's default locale.
                timeText.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                        .format(new Date(comment.getComTime())));
                item.setVisibility(View.VISIBLE);
            } else {
                commentItems[i].setVisibility(View.GONE);
            }
            // The divider inside the last visible slot is hidden so that no line trails the final
            // comment. With size 2, the slot at index 1 loses its divider.
            if (size > 0) {
                commentItems[size - 1].findViewById(R.id.app_details_review_divider).setVisibility(View.GONE);
            }
        }
        // The more link gets its listener only when there are more comments than the three slots.
        if (comments.size() > 3) {
            mCommentTitle.setVisibility(View.VISIBLE);
            mMoreComments.setOnClickListener(new MoreCommentsClickListener(this));
        } else {
            mCommentTitle.setVisibility(View.GONE);
            mCommentTitle.setOnClickListener(null);
        }
        // The loading placeholder is looked up on each call and may be absent from the layout,
        // hence the null check.
        View loadPage = mRootView.findViewById(R.id.reviews_load_page);
        if (loadPage != null) {
            loadPage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one app card for a horizontal cluster and adds it, or an ad view in its place, to
     * content. sizes is read at index 3 and 4 for card width and height, at 5 for the square icon
     * edge and at 6 for the left and right child margin, so it must hold at least seven entries.
     */
    void addClusterItem(PlayCardClusterViewContent content, AppListItemProto.AppListItem item, String category,
            String source, int[] sizes) {
        // Nothing is added once the fragment is detached, since inflation and the image loader
        // need an attached fragment.
        if (isAdded()) {
            RelativeLayout itemLayout = (RelativeLayout) getLayoutInflater(null)
                    .inflate(R.layout.home_group_item_app, null, false);
            View foreground = itemLayout.findViewById(R.id.group_item_fg);
            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(sizes[3], sizes[4]));
            TextView nameText = (TextView) itemLayout.findViewById(R.id.group_item_name);
            ImageView iconView = (ImageView) itemLayout.findViewById(R.id.group_item_icon);
            ImageView downloadView = (ImageView) itemLayout.findViewById(R.id.group_item_download);
            RatingBar ratingBar = (RatingBar) itemLayout.findViewById(R.id.group_item_rating);
            if (itemLayout != null && itemLayout.getVisibility() == View.VISIBLE && item != null) {
                item.getId();
                // Taps on the card go to ClusterItemClickListener with the source tag. The
                // download icon is drawn from the current status and registered in
                // mPendingStatusViews, so onResume can redraw it after a status change.
                foreground.setOnClickListener(new ClusterItemClickListener(this, source, item));
                int installType = AppUtils.getInstallType(item.getId());
                setItemDownloadIcon(downloadView, item, installType);
                mPendingStatusViews.put(downloadView, item);
                downloadView.setOnClickListener(
                        new ClusterItemDownloadClickListener(this, item, downloadView, category, installType));
                nameText.setText(item.getName());
                ratingBar.setNumStars(5);
                ratingBar.setRating(item.getRatingAverage());
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = layoutParams.height = sizes[5];
                iconView.setLayoutParams(layoutParams);
                getImageLoader().displayImage(item.getIconURL(), iconView, sizes[5], sizes[5]);
            }
            // The margin, width and height of the content's duplicated children are set on every
            // call, with the same values each time.
            content.setMutileDuplicateChildMargin(sizes[6], 0, sizes[6], 0);
            content.setMutileDuplicateChildWidth(sizes[3]);
            content.setMutileDuplicateChildHeight(sizes[4]);
            // Ad items add an AdViewLayout built from the item's position id and ad type instead
            // of the card. The inflated card is handed to ClusterAdDataListener together with the
            // ad view.
            if (item.hasIsAd() && item.getIsAd()) {
                AdViewLayout adLayout = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID",
                        Integer.valueOf(item.getAdPosId()).intValue(), Integer.valueOf(item.getAdType()).intValue());
                adLayout.setOmDateLister(new ClusterAdDataListener(this, content, itemLayout, adLayout));
                content.addView(adLayout);
            } else {
                content.addView(itemLayout);
            }
        }
    }

    void purchaseItem(AppListItemProto.AppListItem item) {
        AppUtils.showItemPurchaseDialog(getActivity(), item);
    }

    /**
     * Fills the body of the page from the full mApp record. Comments are loaded on every call.
     * isRefresh false also starts the developer-app and related-app loaders and adds the
     * recommendation ad, while true rebinds without them.
     */
    void bindDetails(boolean isRefresh) {
        if (mApp == null) {
            return;
        }
        // Each certification flag gets a full icon-and-text row in the expandable list, and the
        // first two flags also get compact items in the icon group. Rows are appended, not
        // replaced; bindAppInfo is where both containers are emptied.
        int iconDimension = getResources().getDimensionPixelSize(R.dimen.app_detail_certification_icon);
        if (mApp.getIdentifierFlagCount() == 0) {
            mCertificationLayout.setVisibility(View.GONE);
            mCertificationSmallIcon.setVisibility(View.GONE);
        } else {
            mCertificationLayout.setVisibility(View.VISIBLE);
            mCertificationSmallIcon.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mApp.getIdentifierFlagCount(); i++) {
            AppDetailsProto.AppDetails.IdentifierFlag flag = mApp.getIdentifierFlagList().get(i);
            LinearLayout row = new LinearLayout(getActivity());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // These margins and padding are raw pixel values, not dp, so they look smaller on
            // denser screens.
            rowParams.topMargin = 8;
            row.setPadding(0, 8, 0, 8);
            row.setLayoutParams(rowParams);
            ImageView flagIcon = new ImageView(getActivity());
            // The flag icon is a square of the certification-icon dimension, and the image loader
            // is asked for that same size.
            flagIcon.setLayoutParams(new LinearLayout.LayoutParams(iconDimension, iconDimension));
            getImageLoader().displayImage(flag.getIcon(), flagIcon, iconDimension, iconDimension);
            TextView flagInfo = new TextView(getActivity());
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            infoParams.setMargins(12, 0, 0, 0);
            infoParams.gravity = Gravity.CENTER_VERTICAL;
            flagInfo.setGravity(Gravity.CENTER);
            flagInfo.setLayoutParams(infoParams);
            flagInfo.setText(flag.getInfo());
            row.addView(flagIcon);
            row.addView(flagInfo);
            mCertificationLayout2.addView(row);
        }
        // The condition i < 2 caps the compact group at two items even when the record has more
        // flags.
        for (int i = 0; i < mApp.getIdentifierFlagCount() && i < 2; i++) {
            AppDetailsProto.AppDetails.IdentifierFlag flag = mApp.getIdentifierFlagList().get(i);
            RelativeLayout flagItem = (RelativeLayout) getLayoutInflater(null)
                    .inflate(R.layout.crack_list_flag_identifier_item, null);
            flagItem.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            flagItem.setGravity(Gravity.CENTER_VERTICAL);
            ImageView flagIcon = (ImageView) flagItem.findViewById(R.id.identifier_group_item_icon);
            TextView flagName = (TextView) flagItem.findViewById(R.id.identifier_group_item_name);
            String info = flag.getInfo();
            if (!TextUtils.isEmpty(info)) {
                flagName.setText(info);
            }
            String icon = flag.getIcon();
            if (!TextUtils.isEmpty(icon) && isAdded()) {
                getImageLoader().displayIcon(icon, flagIcon);
            }
            mCertificationIconGroup.addView(flagItem);
        }
        mDescriptionText.setText(mApp.getDescription());
        mDescriptionText.setMovementMethod(new DescriptionMovementMethod(this));
        // Linkify turns web addresses in the description into clickable spans, handled by the
        // movement method set just before. The line-count runnable is posted rather than run, so
        // it executes on a later turn of the UI thread, after the new text has been set.
        Linkify.addLinks(mDescriptionText, Linkify.WEB_URLS);
        mDescriptionText.post(new DescriptionLinesRunnable(this));
        String whatsNew = mApp.getWhatsNew();
        // An empty value and the literal string "null" both count as missing. Only a real value
        // makes the update section visible, and nothing here hides it again.
        if (whatsNew != null && whatsNew.length() > 0 && !whatsNew.equals("null")) {
            mUpdateDescLayout.setVisibility(View.VISIBLE);
            mUpdateDescDiv.setVisibility(View.VISIBLE);
            mUpdateDescText.setText(whatsNew);
            mUpdateDescText.setMovementMethod(new UpdateDescMovementMethod(this));
            Linkify.addLinks(mUpdateDescText, Linkify.WEB_URLS);
            mUpdateDescText.post(new UpdateDescLinesRunnable(this));
        }
        String overview = mApp.getOverview();
        // The brief uses the same missing-value rule as the update notes: only a non-empty value
        // other than "null" shows the brief layout.
        if (overview != null && overview.length() > 0 && !overview.equals("null")) {
            mBriefLayout.setVisibility(View.VISIBLE);
            mBriefText.setText(overview);
        }
        View infoView = mAppDetailInfo;
        AppDetailsProto.AppDetails details = mApp;
        TextView versionText = (TextView) infoView.findViewById(R.id.app_version);
        TextView updateDateText = (TextView) infoView.findViewById(R.id.app_update_date);
        TextView downloadsText = (TextView) infoView.findViewById(R.id.app_downloads);
        TextView sizeText = (TextView) infoView.findViewById(R.id.app_size);
        // The version and download labels are built as the resource word, a space, and the value.
        // The download count goes through AppUtils.formatCount first.
        versionText.setText(getString(R.string.Version) + " " + details.getVersion());
        updateDateText.setText(details.getUpdateTime());
        downloadsText.setText(getString(R.string.Downloads) + " "
                + AppUtils.formatCount(details.getDownloadTimes()));
        sizeText.setText(details.getApkSize());
        // The load_pic_by_hand preference defaults to true. Only when it is stored as false does
        // the gallery wait behind a text formatted with the small-picture count. If no
        // small-picture URL is valid, the whole gallery area is hidden; otherwise screenshots load
        // at once.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("load_pic_by_hand", true)) {
            mGalleryLayout.setVisibility(View.GONE);
            mLoadGallery.setText(getString(R.string.click_to_load_pic, Integer.valueOf(mApp.getSmallPicCount())));
            mGalleryLoading.setVisibility(View.GONE);
        } else if (!hasValidScreenshot(mApp.getSmallPicList())) {
            mGalleryLayout.setVisibility(View.GONE);
            mLoadGallery.setVisibility(View.GONE);
            mGalleryLoading.setVisibility(View.GONE);
        } else {
            loadScreenshots(mApp);
        }
        AppDetailsProto.AppDetails ratingDetails = mApp;
        // In the histogram, each bar is the share of the largest star count. With counts of 10,
        // 20, 30, 40 and 80 for one to five stars, sorting gives a maximum of 80: five stars gets
        // 100, four stars 50, three stars 37, two stars 25 and one star 12.
        mRatingAverageText.setText(String.valueOf(ratingDetails.getRatingAverage()));
        mRatingAverageBar.setRating(ratingDetails.getRatingAverage());
        mRatingTotalText.setText(AppUtils.formatCount(String.valueOf(ratingDetails.getRatingCounts())));
        mRatingNum5Text.setText(String.valueOf(ratingDetails.getStar5()));
        mRatingNum4Text.setText(String.valueOf(ratingDetails.getStar4()));
        mRatingNum3Text.setText(String.valueOf(ratingDetails.getStar3()));
        mRatingNum2Text.setText(String.valueOf(ratingDetails.getStar2()));
        mRatingNum1Text.setText(String.valueOf(ratingDetails.getStar1()));
        int[] stars = {ratingDetails.getStar1(), ratingDetails.getStar2(), ratingDetails.getStar3(),
                ratingDetails.getStar4(), ratingDetails.getStar5()};
        Arrays.sort(stars);
        int maxStars = stars[4];
        mRatingProgress5.setProgress(calcPercent(maxStars, ratingDetails.getStar5()));
        mRatingProgress4.setProgress(calcPercent(maxStars, ratingDetails.getStar4()));
        mRatingProgress3.setProgress(calcPercent(maxStars, ratingDetails.getStar3()));
        mRatingProgress2.setProgress(calcPercent(maxStars, ratingDetails.getStar2()));
        mRatingProgress1.setProgress(calcPercent(maxStars, ratingDetails.getStar1()));
        // Comments reload on every bind, refreshes included. The other loaders and the
        // recommendation ad start only when isRefresh is false, so a refresh does not add a second
        // recommendation ad view.
        mCommentsLoader = new CommentsLoadTask(this);
        mCommentsLoader.executeTask();
        if (!isRefresh) {
            mDevAppsLoader = new DevAppsLoadTask(this);
            mDevAppsLoader.start();
            mRecommendationsAd = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID", 100006, 22);
            if (mRecommendationsAd != null) {
                mRecommendationsAdLayout.addView(mRecommendationsAd);
            }
            // The package name is preferred, and the id is used when the name is empty. The open,
            // uninstall, market, alternative and installed-signature paths make the same choice.
            String pkg = TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName();
            mRelatedAppsLoader = new RelatedAppsLoadTask(this, pkg);
            mRelatedAppsLoader.executeTask();
            if (mOpenComments) {
                loadCommentsDialog();
                mOpenComments = false;
            }
        }
        hasCompatIssue = false;
        mCompatReason = 0;
        int minSdkVersion = mApp.getMinSdkVersion();
        // The SDK check counts only when AppUtils knows a version name for minSdkVersion. An
        // unknown version leaves both the text and the reason unchanged.
        if (Build.VERSION.SDK_INT < minSdkVersion) {
            String versionName = AppUtils.getAndroidVersionName(minSdkVersion);
            if (versionName != null) {
                systemLimitText.setText(getActivity().getString(R.string.check_dialog_system_limit, versionName));
                systemLimitText.setVisibility(View.VISIBLE);
                // Each check adds its own decimal digit to mCompatReason: 100 for the SDK, 10 for
                // the brand, 1 for Google services. The sum is reset at the start of these checks
                // and in onDestroyView.
                mCompatReason += 100;
                hasCompatIssue = true;
            }
        }
        String brand = mApp.getBrand();
        // The brand comparison ignores case, and a null or empty brand places no restriction.
        if (brand != null && !brand.equals("") && !brand.equalsIgnoreCase(Build.BRAND)) {
            brandLimitText.setText(getActivity().getString(R.string.check_dialog_brand_limit, brand));
            brandLimitText.setVisibility(View.VISIBLE);
            mCompatReason += 10;
            hasCompatIssue = true;
        }
        if (mApp.getNeedGS() == 1 && !AppUtils.hasGoogleServices(getActivity())) {
            googleServiceText.setVisibility(View.VISIBLE);
            mCompatReason++;
            hasCompatIssue = true;
        }
        // the reason is sent as three digits: system, brand, google services
        String compatReason = String.valueOf(mCompatReason);
        // Padding examples: brand plus Google services gives 11, which becomes "011"; Google
        // services alone gives 1, which becomes "001"; values of 100 or more pass unchanged.
        if (compatReason.length() == 1) {
            compatReason = "00" + compatReason;
        }
        if (compatReason.length() == 2) {
            compatReason = "0" + compatReason;
        }
        // The details_compat event is logged on every bind with downClick 0. checkAndDownload logs
        // the same event with downClick 1 when the download button is pressed.
        Map<String, String> params = new HashMap<>();
        if (hasCompatIssue) {
            params.put("compatTips", "1");
            params.put("reason", compatReason);
            compatTipsView.setVisibility(View.VISIBLE);
        } else {
            params.put("compatTips", "0");
            params.put("reason", "000");
            compatTipsView.setVisibility(View.GONE);
        }
        params.put("pkg", mApp.getId());
        params.put("clientVersion", String.valueOf(AppConfig.versionCode));
        params.put("channel", ChannelHelper.getChannel(getActivity()));
        params.put("downClick", "0");
        params.put("dialogClick", "0");
        statsTracker.log("details_compat", params);
    }

    /**
     * Queues the current app with the download manager, choosing addUpdateTask or addDownloadTask.
     * The paid argument is 0 for apps that AppUtils.isFree accepts and 1 otherwise. The start
     * toast appears only when the chosen call returns true.
     */
    void enqueueDownload(boolean isUpdate, boolean force) {
        if (isUpdate ? mDownloadManager.addUpdateTask(mApp.getName(), mApp.getId(), mApp.getDownloadURL(),
                mApp.getIconURL(), mApp.getVersion(), mApp.getVersionCode(), mApp.getSignature(), force,
                AppUtils.isFree(mApp) ? 0 : 1, false, 1, 5, mApp.getPkgName(), mApp.getFileType())
                : mDownloadManager.addDownloadTask(mApp.getName(), mApp.getId(), mApp.getDownloadURL(),
                mApp.getIconURL(), mApp.getVersion(), mApp.getVersionCode(), mApp.getSignature(), 0, force,
                AppUtils.isFree(mApp) ? 0 : 1, false, 2, 5, mApp.getPkgName(), mApp.getFileType())) {
            Toast.makeText(getActivity(),
                    getString(R.string.Start_download) + " " + mApp.getName(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the description at its own height when it fits, else at the collapsed height with a
     * more icon. With mDescriptionMaxLines at 6, 4 lines gives 4 lines and no icon, 9 lines gives
     * 6 lines with the icon, and 0 also gives 6 lines with the icon.
     */
    void setDescriptionLines(int lines) {
        if (lines > 0 && lines <= mDescriptionMaxLines) {
            mDescriptionPopupIcon.setVisibility(View.GONE);
            mDescriptionText.setLines(lines);
        } else {
            mDescriptionPopupIcon.setImageResource(R.drawable.more_show);
            mDescriptionPopupIcon.setVisibility(View.VISIBLE);
            mDescriptionText.setLines(mDescriptionMaxLines);
        }
    }

    /**
     * Follows the same rule as setDescriptionLines, using mUpdateDescMaxLines (5): 3 lines shows 3
     * with no icon, and 8 lines shows 5 with the more icon.
     */
    void setUpdateDescLines(int lines) {
        if (lines > 0 && lines <= mUpdateDescMaxLines) {
            mUpdateDescPopupIcon.setVisibility(View.GONE);
            mUpdateDescText.setLines(lines);
        } else {
            mUpdateDescPopupIcon.setImageResource(R.drawable.more_show);
            mUpdateDescPopupIcon.setVisibility(View.VISIBLE);
            mUpdateDescText.setLines(mUpdateDescMaxLines);
        }
    }

    /**
     * Shows the gallery and starts loading screenshots on demand; it does nothing before mApp is
     * set. loadScreenshots hides the load text itself, and the spinner is switched on after the
     * loads are queued.
     */
    void loadGalleryManually() {
        if (mApp != null) {
            mGalleryLayout.setVisibility(View.VISIBLE);
            loadScreenshots(mApp);
            mLoadGallery.setVisibility(View.GONE);
            mGalleryLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the shared status map holds 500 for this app's id. A missing entry counts as
     * 0, and a null mApp gives false.
     */
    boolean isUpdatable() {
        return mApp != null && (AppsStatusProvider.statusMap.get(mApp.getId()) != null
                ? AppsStatusProvider.statusMap.get(mApp.getId()).intValue() : 0) == 500;
    }

    /**
     * isAdded is checked first because getActivity returns null once the fragment is detached.
     */
    void finishActivity() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * Sets up state that outlives the view: the status handler, the download manager taken from
     * the host (which must be a BaseActivity or the cast fails), the pending-icon map, screenshot
     * image options with memory caching, the event logger and the related-app list.
     * setHasOptionsMenu makes the menu callbacks below run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailsHandler = new DetailsHandler(this);
        setHasOptionsMenu(true);
        mDownloadManager = ((BaseActivity) getActivity()).getDownloadManager();
        mPendingStatusViews = new HashMap<ImageView, AppListItemProto.AppListItem>();
        mImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).resetViewBeforeLoading(false).cacheInMemory(true).cacheInMemory().resetViewBeforeLoading().build();
        statsTracker = tracking.event.log.EventLogClient.getInstance(getActivity()).getLogger();
        relatedAppList = new ArrayList<AppListItemProto.AppListItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout, looks up the views that the binders use, and attaches click
        // handlers. No app data is bound here.
        mRootView = inflater.inflate(R.layout.app_details, container, false);
        View root = mRootView;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        boolean hasGallery = mGalleryLayout != null;
        // hasGallery is read before mGalleryLayout is looked up further down, so it is true only
        // when a gallery from a previous view is still held. With no gallery at density 2.0, the
        // width is (int)(1.2 * 576.0) = 691 px and the height (int)(360.0 * 1.2) = 432 px; with a
        // gallery, they are 576 by 360.
        mScreenshotWidth = (int) ((hasGallery ? 1.0 : 1.2) * (288.0f * displayMetrics.density));
        mScreenshotHeight = (int) (180.0f * displayMetrics.density * (hasGallery ? 1.0 : 1.2));
        mHeaderLayout = (RelativeLayout) root.findViewById(R.id.app_details_header_layout);
        mAppNamesText = (ScrollTextView) root.findViewById(R.id.app_names);
        mPublisherText = (TextView) root.findViewById(R.id.app_publisher);
        mDetailImage = (ImageView) root.findViewById(R.id.detail_image);
        mDevGroup = (RelativeLayout) root.findViewById(R.id.dev_group);
        headRatingBar = (RatingBar) mRootView.findViewById(R.id.ratingbar_head);
        headRatingNumText = (TextView) mRootView.findViewById(R.id.ratingbar_head_num);
        mButtonsGroup = root.findViewById(R.id.buttons_group);
        mDownloadText = (TextView) root.findViewById(R.id.download);
        mInstallButton = (Button) root.findViewById(R.id.install);
        mCancelButton = (Button) root.findViewById(R.id.cancel);
        mUninstallButton = (Button) root.findViewById(R.id.uninstall);
        mUpdateText = (TextView) root.findViewById(R.id.update);
        mOpenButton = (Button) root.findViewById(R.id.open);
        mInstallingButton = (Button) root.findViewById(R.id.installing);
        mPause = (Button) root.findViewById(R.id.pause);
        mResume = (Button) root.findViewById(R.id.resume);
        mRetry = (Button) root.findViewById(R.id.retry);
        mReport = (Button) root.findViewById(R.id.report);
        mGooglePlayButton = (Button) root.findViewById(R.id.google_play);
        mAlternative = (Button) root.findViewById(R.id.alternative);
        mGooglePlayNotice = (TextView) root.findViewById(R.id.app_details_google_play_notice);
        mAppPriceLong = (TextView) root.findViewById(R.id.google_paid_price);
        // The header buttons share this fragment as their click listener, so onClick dispatches on
        // the view id.
        mDownloadText.setOnClickListener(this);
        mInstallButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mUninstallButton.setOnClickListener(this);
        mUpdateText.setOnClickListener(this);
        mOpenButton.setOnClickListener(this);
        mInstallingButton.setOnClickListener(this);
        mPause.setOnClickListener(this);
        mResume.setOnClickListener(this);
        mGooglePlayButton.setOnClickListener(this);
        mAlternative.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mProgressBar = (ProgressBar) root.findViewById(R.id.app_progress);
        mTotalCurrentText = (TextView) root.findViewById(R.id.app_total_current);
        mDownloadPercentText = (TextView) root.findViewById(R.id.app_download_percent);
        mLoadingView = (LinearLayout) root.findViewById(R.id.loading_view);
        // In landscape, the loading view is sized to the long screen edge by the short one, for
        // example 1920 by 1080, whatever order getScreenSize returns them in.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int[] screenSize = AppUtils.getScreenSize(getActivity());
            int max = Math.max(screenSize[0], screenSize[1]);
            int min = Math.min(screenSize[0], screenSize[1]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(max, min);
            mLoadingView.setLayoutParams(params);
        }
        mDownloadingGroup = (RelativeLayout) root.findViewById(R.id.downing_group);
        mSingleButtonGroup = (LinearLayout) root.findViewById(R.id.sigle_btn_group);
        mAppPrice = (TextView) root.findViewById(R.id.app_price);
        // The short price view is drawn struck through; bindAppInfo sets the flag again when it
        // fills in the price.
        mAppPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mCertificationSmallIcon = (ImageView) root.findViewById(R.id.app_certification_small_img);
        mScrollView = (ScrollView) root.findViewById(R.id.app_details_scrollview);
        mDetailContainer = (LinearLayout) root.findViewById(R.id.app_detail_container);
        mAppDetailInfo = (RelativeLayout) root.findViewById(R.id.app_detail_info);
        mDescriptionText = (TextView) root.findViewById(R.id.app_description);
        mDescriptionTitle = (TextView) root.findViewById(R.id.app_description_title);
        mDescriptionPopupIcon = (ImageView) root.findViewById(R.id.app_description_popup);
        mCertificationLayout = (RelativeLayout) root.findViewById(R.id.app_detail_certification_layout);
        mCertificationListPopup = (ImageView) root.findViewById(R.id.app_certification_popup_list);
        mCertificationListPopup.setOnClickListener(new CertificationListPopupClickListener(this));
        mCertificationIconPopup = (ImageView) root.findViewById(R.id.app_certification_popup_icon);
        mCertificationIconPopup.setOnClickListener(new CertificationIconPopupClickListener(this));
        mCertificationDiv = root.findViewById(R.id.app_certification_divider_icon);
        mUpdateDescLayout = (RelativeLayout) root.findViewById(R.id.app_updatedescription_layout);
        mUpdateDescDiv = root.findViewById(R.id.app_update_descr_divider);
        mUpdateDescText = (TextView) root.findViewById(R.id.app_update_description);
        mUpdateDescTitle = (TextView) root.findViewById(R.id.app_updatedescription_title);
        mUpdateDescPopupIcon = (ImageView) root.findViewById(R.id.app_update_description_popup);
        mUpdateDescPopupIcon.setOnClickListener(new UpdateDescPopupClickListener(this));
        mBriefLayout = (RelativeLayout) root.findViewById(R.id.app_brief_layout);
        mBriefText = (TextView) mBriefLayout.findViewById(R.id.app_brief);
        mBriefTitle = (TextView) mBriefLayout.findViewById(R.id.app_brief_title);
        mGalleryLayout = (LinearLayout) root.findViewById(R.id.gallery);
        mLoadGallery = (TextView) root.findViewById(R.id.load_gallery);
        mLoadGallery.setOnClickListener(new LoadGalleryClickListener(this));
        mGalleryLoading = (ProgressBar) root.findViewById(R.id.gallery_loading);
        mDescriptionPopupIcon.setOnClickListener(new DescriptionPopupClickListener(this));
        root.findViewById(R.id.app_report).setOnClickListener(new AppReportClickListener(this));
        // The can't-find-app group is hidden on this page in every case.
        root.findViewById(R.id.cant_find_app_group).setVisibility(View.GONE);
        mRatingButton = (Button) root.findViewById(R.id.rating_btn);
        mRatingButton.setOnClickListener(new RatingButtonClickListener(this));
        mRatingAverageText = (TextView) root.findViewById(R.id.rating_avg);
        mRatingTitleText = (TextView) root.findViewById(R.id.rating_title);
        mRatingAverageBar = (RatingBar) root.findViewById(R.id.rating_avg_ratingbar);
        mRatingTotalText = (TextView) root.findViewById(R.id.rating_total);
        mRatingNum1Text = (TextView) root.findViewById(R.id.rating_num_1);
        mRatingNum2Text = (TextView) root.findViewById(R.id.rating_num_2);
        mRatingNum3Text = (TextView) root.findViewById(R.id.rating_num_3);
        mRatingNum4Text = (TextView) root.findViewById(R.id.rating_num_4);
        mRatingNum5Text = (TextView) root.findViewById(R.id.rating_num_5);
        mRatingProgress1 = (ProgressBar) root.findViewById(R.id.rating_progress_1);
        mRatingProgress2 = (ProgressBar) root.findViewById(R.id.rating_progress_2);
        mRatingProgress3 = (ProgressBar) root.findViewById(R.id.rating_progress_3);
        mRatingProgress4 = (ProgressBar) root.findViewById(R.id.rating_progress_4);
        mRatingProgress5 = (ProgressBar) root.findViewById(R.id.rating_progress_5);
        mComment1stLayout = (RelativeLayout) root.findViewById(R.id.comment_1st);
        mComment2ndLayout = (RelativeLayout) root.findViewById(R.id.comment_2nd);
        mComment3rdLayout = (RelativeLayout) root.findViewById(R.id.comment_3rd);
        mMoreComments = (TextView) root.findViewById(R.id.comments_more);
        mCommentTitle = (RelativeLayout) root.findViewById(R.id.comments_title);
        mRelatedLayout = (LinearLayout) root.findViewById(R.id.related_layout);
        mRecommendationsAdLayout = (LinearLayout) root.findViewById(R.id.app_details_recommendations_ad);
        mDevAppsGroup = (LinearLayout) root.findViewById(R.id.dev_apps_group);
        compatTipsView = root.findViewById(R.id.app_details_tips);
        popupLayout = root.findViewById(R.id.popup_layout);
        popupImage = (ImageView) root.findViewById(R.id.popup);
        systemLimitText = (TextView) root.findViewById(R.id.check_dialog_system);
        brandLimitText = (TextView) root.findViewById(R.id.check_dialog_brand);
        googleServiceText = (TextView) root.findViewById(R.id.check_dialog_google_service);
        mCertificationLayout2 = (LinearLayout) root.findViewById(R.id.app_certication_layout);
        mCertificationLayout2.setOnClickListener(new CertificationLayoutClickListener(this));
        mCertificationIconGroup = (LinearLayout) root.findViewById(R.id.app_certication_layout_icon);
        mCertificationIconLayout = (RelativeLayout) root.findViewById(R.id.app_certification_relativelayout);
        mCertificationIconLayout.setOnClickListener(new CertificationGroupClickListener(this));
        compatTipsView.setOnClickListener(new CompatTipsClickListener(this));
        // A banner ad view goes into the adView container here. onDestroyView removes it and drops
        // the container.
        mAdContainer = (LinearLayout) mRootView.findViewById(R.id.adView);
        AdViewLayout adView = new AdViewLayout(getActivity(), "YOUR_AD_APP_ID");
        mAdContainer.addView(adView);
        // The page view is recorded once for each view created.
        Analytics.trackPage(getActivity(), "app_details");
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Nothing is bound when the fragment is detached or has no arguments, but the payment
        // helper and the interstitial below are still set up.
        if (isAdded() && args != null) {
            mOpenComments = args.getBoolean("IS_COMMENTS_DIALOG_OPEN", false);
            // The flag is cleared in the arguments after it is read, so a recreated fragment does
            // not open the comments dialog again.
            args.putBoolean("IS_COMMENTS_DIALOG_OPEN", false);
            mPkgArg = args.getString("APPPKG");
            mIsInternal = args.getBoolean("INTERNAL");
            isFromSearch = args.getBoolean("SEARCH");
            // A non-empty package builds a placeholder from the argument keys, binds the header
            // only (mIsInst true), and then starts DetailsLoadTask for the full record. An empty
            // package shows the not-found error with a close button.
            if (mPkgArg != null && mPkgArg.length() != 0) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    mApp = new AppDetailsProto.AppDetails();
                    mApp.setId(bundle.getString(ARG_APP_PKG));
                    mApp.setName(bundle.getString(ARG_NAME));
                    mApp.setAuthor(bundle.getString(ARG_AUTHOR));
                    mApp.setCertificationFlag(bundle.getInt(ARG_AUTHOR_IS_TOP));
                    mApp.setIconURL(bundle.getString(ARG_ICON));
                    mApp.setRatingAverage(bundle.getFloat(ARG_RATING_AVE));
                    mApp.setRatingCounts(bundle.getInt(ARG_RATING_NUM));
                }
                bindAppInfo(200, true);
                mDetailsLoader = new DetailsLoadTask(this);
                mDetailsLoader.start();
            } else {
                showLoadError(0);
            }
        }

        // The payment helper is created after the header bind. A bindAppInfo call with mIsInst
        // false calls setPaymentInfo on it for paid apps, so full binds must come after this
        // point.
        mPopupAdHelper = new PaymentHelper(getActivity());
        mPopupAdHelper.setListener(new PaidAppUnlockListener(this));

        // an interstitial is shown on every third details page
        if (adCounter % 3 == 0) {
            List<AdSource> ads = AdConfigManager.getAdSources(getActivity());
            if (ads != null && ads.size() > 0) {
                // The first ad source whose type parses to 9 and that has a placement id is
                // loaded, and the loop stops there. A source with a non-numeric type is logged and
                // skipped. onAdLoaded shows the ad once it is ready.
                for (AdSource adInfo : ads) {
                    try {
                        if (9 == Integer.parseInt(adInfo.type) && !TextUtils.isEmpty(adInfo.placementId)) {
                            mInterstitialAd = new InterstitialAd(getActivity(), adInfo.placementId);
                            mInterstitialAd.setAdListener(this);
                            mInterstitialAd.loadAd();
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        adCounter++;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share and refresh items are looked up by id and may be missing from the host's menu,
        // hence the null checks.
        mRefreshMenuItem = menu.findItem(R.id.menu_refresh);
        if (mRefreshMenuItem != null) {
            mRefreshMenuItem.setVisible(true);
        }
        mMenuItemShare = menu.findItem(R.id.menu_share);
        if (mMenuItemShare != null) {
            mMenuItemShare.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Share and refresh return false, so the selection is not reported as consumed and other
        // handlers may still see it.
        switch (item.getItemId()) {
            case R.id.menu_share:
                if (mDownloadManager != null && mApp != null) {
                    mDownloadManager.shareApp(mApp.getName(), mApp.getId());
                }
                result = false;
                break;
            case R.id.menu_refresh:
                // The previous comment refresh task is cancelled before a new one replaces it in
                // commentRefreshTask. onDestroyView cancels whichever is current.
                if (commentRefreshTask != null) {
                    commentRefreshTask.cancelTask();
                }
                commentRefreshTask = new CommentRefreshTask(this).executeTask(new Void[0]);
                Analytics.trackEvent(getActivity(), "app_details", "refresh", "-", 1L);
                result = false;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The status observer is unregistered while the fragment is paused, and onResume registers
        // it again.
        if (mStatusObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mStatusObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.details));
        setProgressVisible(false);
        // The observer is created once and reused across resumes, until onDestroyView sets it to
        // null.
        if (mStatusObserver == null) {
            mStatusObserver = new StatusObserver(this);
        }
        // Statuses may have changed while the fragment was paused, so every registered list icon
        // is redrawn from the current status map before the observer is registered again.
        if (mPendingStatusViews != null && mPendingStatusViews.size() > 0) {
            Set<Map.Entry<ImageView, AppListItemProto.AppListItem>> set = mPendingStatusViews.entrySet();
            if (set != null) {
                for (Map.Entry<ImageView, AppListItemProto.AppListItem> entry : set) {
                    ImageView statusView = entry.getKey();
                    AppListItemProto.AppListItem itemInfo = entry.getValue();
                    setItemDownloadIcon(statusView, itemInfo, AppUtils.getInstallType(itemInfo.getId()));
                }
            }
        }
        // Registering with notifyForDescendants true also covers URIs below the provider's content
        // URI.
        getActivity().getContentResolver().registerContentObserver(
                AppsStatusProvider.getContentUri(getActivity()), true, mStatusObserver);
        // The header buttons are refreshed only when a record exists. Before the first load, the
        // placeholder from onActivityCreated counts as a record.
        if (mApp != null) {
            updateStateViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad containers and the certification list are emptied and their fields nulled along with
        // the old view. The observer is unregistered and dropped, the compatibility sum is reset,
        // and the interstitial is destroyed.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer = null;
        }
        if (mRecommendationsAdLayout != null) {
            mRecommendationsAdLayout.removeAllViews();
            mRecommendationsAdLayout = null;
        }
        if (mCertificationLayout2 != null) {
            mCertificationLayout2.removeAllViews();
            mCertificationLayout2 = null;
        }
        // The comment refresh task goes away with the view. The other loaders keep running until
        // onDestroy.
        if (commentRefreshTask != null) {
            commentRefreshTask.cancelTask();
        }
        if (mRecommendationsAd != null) {
            mRecommendationsAd = null;
        }
        if (mStatusObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mStatusObserver);
            mStatusObserver = null;
        }
        mCompatReason = 0;
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loaders that this fragment may have started and the payment check, and hides
        // the share item. mPendingStatusViews becomes null here, and onResume checks for null
        // before using it.
        super.onDestroy();
        mMyComment = null;
        if (mCommentsLoader != null) {
            mCommentsLoader.cancelTask();
        }
        if (mDetailsLoader != null) {
            mDetailsLoader.stop();
        }
        if (mDevAppsLoader != null) {
            mDevAppsLoader.stop();
        }
        if (mRelatedAppsLoader != null) {
            mRelatedAppsLoader.cancelTask();
        }
        if (mPopupAdHelper != null) {
            mPopupAdHelper.cancelCheck();
        }
        if (mMenuItemShare != null) {
            mMenuItemShare.setVisible(false);
        }
        if (mPendingStatusViews != null) {
            mPendingStatusViews.clear();
            mPendingStatusViews = null;
        }
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the payment helper, which is null only before
        // onActivityCreated.
        if (null != mPopupAdHelper) {
            mPopupAdHelper.onPaymentResult(getActivity(), requestCode, resultCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches read mApp for analytics after their action, so mApp must be set by the
        // time these buttons can be clicked.
        switch (v.getId()) {
            case R.id.download:
                // With install false, paid apps stop at the paid dialog and free apps get the
                // compatibility dialog, which logs the details_compat event with downClick 1.
                checkAndDownload(false);
                // The scroll toward the related list happens only on the first download click. The
                // flag lives in the "BELDAVIA" preferences and is cleared again by cancel. A
                // global layout listener is used so the scroll waits for the next layout pass.
                if (!isMoveTop()) {
                    int ori = getActivity().getResources().getConfiguration().orientation;
                    if (mRelatedLayout != null && mRelatedLayout.getVisibility() == View.VISIBLE) {
                        ViewTreeObserver vto = mRelatedLayout.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new RelatedLayoutScrollListener(this, vto));
                    }
                    setMoveTop(true);
                }
                if (!TextUtils.isEmpty(mApp.getId())) {
                    Analytics.trackEvent(getActivity(), "app_details", "download_app", mApp.getId(), 1L);
                }
                ActionReporter.report(getActivity(), "download", "detial_head", null, mApp.getId(), "app_detial",
                        ActionReporter.getSource(getArguments()));
                if (isFromSearch && mApp.getAppType() != 0) {
                    Executors.newCachedThreadPool().execute(new SearchReportRunnable(this));
                }
                break;
            case R.id.install:
                onInstallApplication(v);
                Analytics.trackEvent(getActivity(), "app_details", "install_app", mApp.getId(), 1L);
                break;
            // The installing button, which the installing, uninstalling and verifying states each
            // show with their own label, triggers an uninstall in every case.
            case R.id.installing:
                uninstallApp();
                Analytics.trackEvent(getActivity(), "app_details", "uninstall_app", mApp.getId(), 1L);
                break;
            case R.id.google_play:
                if (mApp != null) {
                    AppDownloadHelper.openMarketDetails(getActivity(),
                            TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName());
                    Analytics.trackEvent(getActivity(), "app_details", "to_google_play", mApp.getId(), 1L);
                }
                break;
            case R.id.alternative: {
                Bundle bundle = new Bundle();
                // The alternatives page gets the same package-or-id value under the APPPKG key and
                // slides in on top of this page.
                bundle.putString("APPPKG", TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName());
                ((FrameActivity) getActivity()).addFragment(AlternativeAppsFragment.class, bundle,
                        AlternativeAppsFragment.class.getName(), true, FragmentAnimations.SLIDE);
                Analytics.trackEvent(getActivity(), "app_details", "alternative", mApp.getId(), 1L);
                break;
            }
            case R.id.uninstall:
                uninstallApp();
                Analytics.trackEvent(getActivity(), "app_details", "uninstall_app", mApp.getId(), 1L);
                break;
            // Cancelling clears the move-top flag, so the next download click scrolls toward the
            // related list again.
            case R.id.cancel:
                if (mApp != null && mDownloadManager != null) {
                    AppDownloadManager downloadManager = mDownloadManager;
                    mApp.getName();
                    downloadManager.cancelDownload(mApp.getId());
                }
                if (isMoveTop()) {
                    setMoveTop(false);
                }
                Analytics.trackEvent(getActivity(), "app_details", "cancel_download_app", mApp.getId(), 1L);
                break;
            case R.id.open:
                if (mApp != null && mDownloadManager != null) {
                    mDownloadManager.openApp(TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName());
                }
                break;
            case R.id.update:
                onUpdateApplication(v);
                ActionReporter.report(getActivity(), "upgrade", "detial_head", null, mApp.getId(), "app_detial",
                        ActionReporter.getSource(getArguments()));
                Analytics.trackEvent(getActivity(), "app_details", "update_app", mApp.getId(), 1L);
                break;
            // Pause aborts this package's downloads through AppDownloadHelper; resume and most
            // retries go through resumePackageDownloads.
            case R.id.pause:
                if (mApp != null) {
                    AppDownloadHelper.abortPackageDownloads(getActivity(), mApp.getId());
                }
                Analytics.trackEvent(getActivity(), "app_details", "pause_download_app", mApp.getId(), 1L);
                break;
            case R.id.resume:
                resumeDownload();
                Analytics.trackEvent(getActivity(), "app_details", "resume_download_app", mApp.getId(), 1L);
                break;
            // A retry with status 220 restarts the download through restartDownload. Any other
            // status, the timeout state 180 included, resumes it. Nothing happens when the status
            // map, the record or its id is missing.
            case R.id.retry:
                if (AppsStatusProvider.statusMap != null && mApp != null && mApp.getId() != null) {
                    Integer status = AppsStatusProvider.statusMap.get(mApp.getId());
                    if (status != null && status.intValue() == 220) {
                        if (mApp != null) {
                            AppDownloadHelper.restartDownload(getActivity(), mApp.getId());
                        }
                        Analytics.trackEvent(getActivity(), "app_details", "retry_download_parse_error",
                                mApp.getId(), 1L);
                        break;
                    }
                    resumeDownload();
                    Analytics.trackEvent(getActivity(), "app_details", "retry_download_timeout", mApp.getId(), 1L);
                }
                break;
            // Report passes the app id and -1 to reportDownload and then records the event.
            case R.id.report:
                if (mApp != null) {
                    AppDownloadManager downloadManager = mDownloadManager;
                    mApp.getName();
                    downloadManager.reportDownload(mApp.getId(), -1);
                    Analytics.trackEvent(getActivity(), "app_details", "report", mApp.getId(), 1L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the header from mApp. When mIsInst is false, it also binds the buttons, prices and
     * payment info; mIsInst true is the header-only bind made from the placeholder arguments.
     * status goes to showLoadError when the record has no id or the view is gone.
     */
    void bindAppInfo(int status, boolean mIsInst) {
        // Both certification containers are emptied together, but only when the icon group already
        // has children, so the rows appended by an earlier bindDetails do not pile up.
        if (mCertificationIconGroup.getChildCount() != 0) {
            mCertificationIconGroup.removeAllViews();
            mCertificationLayout2.removeAllViews();
        }

        if (mApp == null || mApp.getId() == null || mApp.getId().length() == 0
                || mRootView == null) {
            showLoadError(status);
            return;
        }

        ImageView detailImage = mDetailImage;
        String iconURL = mApp.getIconURL();
        if (isAdded()) {
            // The icon size is read from resources once and kept in iconSize for later binds.
            if (iconSize == 0) {
                iconSize = getResources().getDimensionPixelSize(R.dimen.app_details_icon_size);
            }
            getImageLoader().displayImage(iconURL, detailImage, iconSize, iconSize);
        }

        mAppNamesText.setText(mApp.getName());

        if (mApp.getAuthor() != null && mApp.getAuthor().length() != 0) {
            mPublisherText.setText(mApp.getAuthor());
        } else {
            mPublisherText.setVisibility(View.GONE);
        }

        // The small certification icon is only ever shown here; bindDetails also hides or shows it
        // depending on the flag count.
        if (mApp.getCertificationFlag() == 1) {
            mCertificationSmallIcon.setVisibility(View.VISIBLE);
        }

        headRatingBar.setRating(mApp.getRatingAverage());
        // The header count is wrapped in parentheses after formatCount, for example "(1.2K)" if
        // formatCount abbreviates, or the plain number otherwise.
        headRatingNumText.setText("(" + AppUtils.formatCount(String.valueOf(mApp.getRatingCounts())) + ")");

        if (!mIsInst) {
            updateStateViews();

            mDownloadText.setText(AppUtils.formatCoinPrice(getActivity(), mApp.getMCoin()));

            if (mShowLoadingHidden) {
                mLoadingView.setVisibility(View.GONE);
            }

            mAppPriceLong.setText(mApp.getPrice());
            // The struck-through price appears only for source type 4 with a non-empty price that
            // does not contain "FREE" in any letter case. For example, "Free" hides it and "$2.99"
            // shows it.
            if (mApp.getSourceType() == 4 && !TextUtils.isEmpty(mApp.getPrice())
                    && !mApp.getPrice().toUpperCase().contains("FREE")) {
                mAppPrice.setVisibility(View.VISIBLE);
                mAppPrice.setText(mApp.getPrice());
                mAppPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mAppPrice.setVisibility(View.GONE);
            }

            if (mApp.getLiteDownloadURL() != null) {
                mApp.getLiteDownloadURL().length();
            }
            if (!AppUtils.isFree(mApp)) {
                // The button's first label is saved in its tag once, so every bind rebuilds "label
                // price" from the saved label instead of adding the price again: "Update" plus
                // "$1.99" stays "Update $1.99" after any number of binds.
                if (mUpdateText.getTag() == null) {
                    mUpdateText.setTag(mUpdateText.getText());
                }
                mUpdateText.setText(mUpdateText.getTag() + " " + mApp.getPrice());
                // A paid app with a non-empty lite download URL gets the market icon at the start
                // of the download text, with its bounds set to the drawable's minimum size.
                if (mApp.getLiteDownloadURL() != null && mApp.getLiteDownloadURL().length() != 0) {
                    Drawable img = getActivity().getResources().getDrawable(R.drawable.icon_gp);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mDownloadText.setCompoundDrawables(img, null, null, null);
                }
                // The payment helper learns the payment id, coin price and name here, so it must
                // already exist; it is created in onActivityCreated.
                mPopupAdHelper.setPaymentInfo(AppUtils.getPaymentId(mApp), mApp.getMCoin(), mApp.getName());
            }
        }
    }

    /**
     * Shows the reload area with a message chosen by status: 0 gives the missing-id text, any
     * negative value the connection error, anything above 200 the timeout text, and 1 to 200 the
     * connection error. For example, -1 and 200 show the connection error, and 404 shows the
     * timeout.
     */
    void showLoadError(int status) {
        View reloadLayout = mLoadingView.findViewById(R.id.reload_layout);
        TextView warningText = (TextView) mLoadingView.findViewById(R.id.warning_text);
        Button reloadButton = (Button) mLoadingView.findViewById(R.id.btn_reload);
        reloadLayout.setVisibility(View.VISIBLE);
        // Status 0 turns the button into Close. Every other status keeps the reload action, which
        // receives the reload layout.
        if (status == 0) {
            reloadButton.setText(R.string.close);
            reloadButton.setOnClickListener(new CloseClickListener(this));
        } else {
            reloadButton.setOnClickListener(new ReloadClickListener(this, reloadLayout));
        }

        String warningString;
        // When the fragment is detached, the warning text is set to an empty string, since
        // getString needs an attached fragment.
        if (!isAdded()) {
            warningString = "";
        } else if (status == 0) {
            warningString = getString(R.string.Appid_is_inexistant);
        } else if (status < 0) {
            getString(R.string.network_conn_error);
            warningString = getString(R.string.network_conn_error);
        } else if (status > 200) {
            warningString = getString(R.string.network_response_timeout);
        } else {
            warningString = getString(R.string.network_conn_error);
        }
        warningText.setText(warningString);
    }

    /**
     * True only for a record with app type 0 and source type 4. Such records get the market-button
     * layout instead of download controls, and sendStatusMessage skips them.
     */
    private boolean isSourceGooglePlay() {
        boolean myApp = mApp != null && (mApp.getAppType() != 0);
        return (myApp == false && mApp != null && mApp.getSourceType() == 4);
    }

    private void updateStateViews() {
        // In the market layout, only the publisher, developer group, long price, market button and
        // alternatives button are visible.
        if (isSourceGooglePlay()) {
            mReport.setVisibility(View.GONE);
            mRetry.setVisibility(View.GONE);
            mButtonsGroup.setVisibility(View.GONE);
            mPublisherText.setVisibility(View.VISIBLE);
            mDevGroup.setVisibility(View.VISIBLE);
            mDownloadingGroup.setVisibility(View.GONE);
            mDownloadText.setVisibility(View.GONE);
            mInstallButton.setVisibility(View.GONE);
            mOpenButton.setVisibility(View.GONE);
            mUpdateText.setVisibility(View.GONE);
            mUninstallButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mResume.setVisibility(View.GONE);
            mInstallingButton.setVisibility(View.GONE);
            mSingleButtonGroup.setVisibility(View.GONE);
            mAppPriceLong.setVisibility(View.VISIBLE);
            mGooglePlayButton.setVisibility(View.VISIBLE);
            mAlternative.setVisibility(View.VISIBLE);
            // Without the market app installed, the market button is greyed out and not clickable,
            // and a notice is shown instead.
            if (AppDownloadHelper.isMarketInstalled(getActivity())) {
                mGooglePlayButton.setBackgroundResource(R.drawable.detail_btn_googleplay);
                mGooglePlayButton.setClickable(true);
                mGooglePlayNotice.setVisibility(View.GONE);
            } else {
                mGooglePlayButton.setBackgroundResource(R.drawable.detail_btn_gray);
                mGooglePlayButton.setClickable(false);
                mGooglePlayNotice.setVisibility(View.VISIBLE);
            }
        } else {
            int downloadMode;
            // The install type is looked up only when a package argument exists. In mode 1,
            // statuses 100, 130 and 800 show the update row instead of the waiting or paused row.
            if (mPkgArg != null && mPkgArg.length() > 0) {
                downloadMode = AppUtils.getInstallType(mApp.getId());
            } else {
                downloadMode = 0;
            }

            Integer status = AppsStatusProvider.statusMap.get(mApp.getId());
            int appStatus = status != null ? status.intValue() : 0;

            // This switch reads only the in-memory map. Status 190 has no case here and falls to
            // the download row, and 600 shows the installed row without the signature check that
            // handleStatusMessage makes.
            switch (appStatus) {
                case 100:
                    if (downloadMode == 1) {
                        showUpdateState();
                        break;
                    }
                    showWaitingState();
                    break;
                case 130:
                case 800:
                    if (downloadMode == 1) {
                        showUpdateState();
                        break;
                    }
                    showPausedState();
                    break;
                case 140:
                    showReportState();
                    break;
                case 160:
                    showCheckingState();
                    break;
                case 180:
                case 220:
                    showRetryState();
                    break;
                case 200:
                    showInstallState();
                    break;
                case 210:
                    showVerifyingState();
                    break;
                case 300:
                    showInstallingState();
                    break;
                case 400:
                    showUninstallingState();
                    break;
                case 500:
                    showUpdateState();
                    break;
                case 600:
                    showInstalledState();
                    break;
                default:
                    showDownloadState();
                    break;
            }

            sendStatusMessage();
        }
    }

    /**
     * The report row: report and cancel buttons over the progress group, with the publisher and
     * developer group hidden. The market notice is left as it was.
     */
    final void showReportState() {
        mReport.setVisibility(View.VISIBLE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mPublisherText.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
        mResume.setVisibility(View.GONE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The retry row: retry and cancel buttons over the progress group. It differs from the report
     * row only in which of the two buttons is visible.
     */
    final void showRetryState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.VISIBLE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mPublisherText.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
        mResume.setVisibility(View.GONE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The row shown while a download runs: cancel and pause over the progress group.
     */
    final void showWaitingState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mPublisherText.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.VISIBLE);
        mResume.setVisibility(View.GONE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * A single install button in place of the button group, with the publisher and developer group
     * visible. Pause and resume are left as they were.
     */
    final void showInstallState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mPublisherText.setVisibility(View.VISIBLE);
        mDevGroup.setVisibility(View.VISIBLE);
        mDownloadingGroup.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.VISIBLE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The idle row: a single download text in the single-button group. Pause and resume are left
     * as they were.
     */
    final void showDownloadState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mPublisherText.setVisibility(View.VISIBLE);
        mDevGroup.setVisibility(View.VISIBLE);
        mDownloadingGroup.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.VISIBLE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The installed row: open and uninstall buttons. The publisher visibility is left as it was.
     */
    final void showInstalledState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
        mResume.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * Update and uninstall buttons, with the publisher and developer group visible.
     */
    final void showUpdateState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mPublisherText.setVisibility(View.VISIBLE);
        mDevGroup.setVisibility(View.VISIBLE);
        mDownloadingGroup.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.VISIBLE);
        mUninstallButton.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
        mResume.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The installing, uninstalling and verifying states share mInstallingButton and differ only in
     * its label. Publisher, pause and resume are left as they were.
     */
    final void showInstallingState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.VISIBLE);
        mInstallingButton.setText(R.string.installing);
        mSingleButtonGroup.setVisibility(View.VISIBLE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    final void showUninstallingState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.VISIBLE);
        mInstallingButton.setText(R.string.uninstalling);
        mSingleButtonGroup.setVisibility(View.VISIBLE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    final void showVerifyingState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.VISIBLE);
        mInstallingButton.setVisibility(View.VISIBLE);
        mInstallingButton.setText(R.string.download_verifying);
        mSingleButtonGroup.setVisibility(View.VISIBLE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * The paused row: cancel and resume over the progress group. It is also used for status 130,
     * the no-network state.
     */
    final void showPausedState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.VISIBLE);
        mInstallButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mResume.setVisibility(View.VISIBLE);
        mDownloadingGroup.setVisibility(View.VISIBLE);
        mDevGroup.setVisibility(View.GONE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * Only the progress group is visible, with no action buttons at all, while status 160 is
     * active.
     */
    final void showCheckingState() {
        mReport.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        mButtonsGroup.setVisibility(View.GONE);
        mPublisherText.setVisibility(View.GONE);
        mDevGroup.setVisibility(View.GONE);
        mDownloadingGroup.setVisibility(View.VISIBLE);
        mDownloadText.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
        mOpenButton.setVisibility(View.GONE);
        mUpdateText.setVisibility(View.GONE);
        mUninstallButton.setVisibility(View.GONE);
        mInstallButton.setVisibility(View.GONE);
        mInstallingButton.setVisibility(View.GONE);
        mSingleButtonGroup.setVisibility(View.GONE);
        mGooglePlayButton.setVisibility(View.GONE);
        mAlternative.setVisibility(View.GONE);
        mGooglePlayNotice.setVisibility(View.GONE);
        mAppPriceLong.setVisibility(View.GONE);
    }

    /**
     * Does nothing before mApp is set. Resume and most retries come here.
     */
    private void resumeDownload() {
        if (mApp != null) {
            AppDownloadHelper.resumePackageDownloads(getActivity(), mApp.getId());
        }
    }

    public void onInstallApplication(View arg0) {
        if (mApp != null && mDownloadManager != null) {
            mDownloadManager.install(mApp.getId());
        }
    }

    /**
     * Paid apps stop at the paid dialog in both modes. install true starts a forced download at
     * once. install false shows the compatibility dialog with the stored mCompatReason and logs
     * details_compat with downClick 1, rebuilding the same padded reason that bindDetails logged.
     */
    public final void checkAndDownload(boolean install) {
        boolean isPaidApp = checkPaidDialog();

        if (!isPaidApp) {
            if (install) {
                startDownload(false, true);
            } else {
                AppUtils.showCompatDialog(getActivity(), new CompatDialogListener(this), mApp.getMinSdkVersion(),
                        mApp.getBrand(), mApp.getNeedGS(), mApp.getName(), mCompatReason, mApp.getId());
                Map<String, String> params = new HashMap<String, String>();
                String compatReason = String.valueOf(mCompatReason);
                if (compatReason.length() == 1) {
                    compatReason = "00" + compatReason;
                }
                if (compatReason.length() == 2) {
                    compatReason = "0" + compatReason;
                }
                if (this.hasCompatIssue) {
                    params.put("compatTips", "1");
                    params.put("reason", compatReason);
                    compatTipsView.setVisibility(View.VISIBLE);
                } else {
                    params.put("compatTips", "0");
                    params.put("reason", "000");
                    compatTipsView.setVisibility(View.GONE);
                }
                params.put("pkg", mApp.getId());
                params.put("clientVersion", String.valueOf(AppConfig.versionCode));
                params.put("channel", ChannelHelper.getChannel(getActivity()));
                params.put("downClick", "1");
                params.put("dialogClick", "0");
                statsTracker.log("details_compat", params);
            }
        }
    }

    /**
     * After the paid check, updates go straight to a forced update download, with no compatibility
     * dialog.
     */
    public void onUpdateApplication(View arg0) {
        boolean isPaidApp = checkPaidDialog();

        if (!isPaidApp) {
            startDownload(true, true);
        }
    }

    private void uninstallApp() {
        if (mApp != null && mDownloadManager != null) {
            mDownloadManager.uninstall(TextUtils.isEmpty(mApp.getPkgName()) ? mApp.getId() : mApp.getPkgName());
        }
    }

    /**
     * Posts message 0 only when the handler and the record exist and the record is not a
     * market-source app. The message is queued, so it is handled after the current call returns.
     */
    final void sendStatusMessage() {
        if (mDetailsHandler != null && mApp != null && !isSourceGooglePlay()) {
            Message msg = mDetailsHandler.obtainMessage(0, null);
            mDetailsHandler.sendMessage(msg);
        }
    }

    /**
     * The flag persists across pages and launches in the "BELDAVIA" shared preferences.
     */
    private boolean isMoveTop() {
        SharedPreferences SP = getActivity().getSharedPreferences("BELDAVIA", 0);
        return SP.getBoolean("isMoveTop", false);
    }

    /**
     * commit writes synchronously on the calling thread, so the flag is saved before isMoveTop
     * reads it again.
     */
    private void setMoveTop(boolean flag) {
        SharedPreferences SP = getActivity().getSharedPreferences("BELDAVIA", 0);
        SP.edit().putBoolean("isMoveTop", flag).commit();
    }

    /**
     * isError picks the error colour; handleStatusMessage passes true for the no-network, report,
     * timeout and verify-error texts.
     */
    private void setStatusTextColor(TextView mStatus, boolean isError) {
        if (isError) {
            mStatus.setTextColor(getResources().getColor(R.color.myapps_downloading_error_text));
        } else {
            mStatus.setTextColor(getResources().getColor(R.color.myapps_downloading_default_text));
        }
    }

    /**
     * For any app that AppUtils.isFree rejects, this tells the download manager which payment id
     * was clicked, shows PaidAppDialog with the coin price, and returns true. Callers stop their
     * download path when it returns true.
     */
    private boolean checkPaidDialog() {
        boolean isPaidApp;
        if (AppUtils.isFree(mApp)) {
            isPaidApp = false;
        } else {
            String priceString = AppUtils.formatCoinPrice(getActivity(), mApp.getMCoin());
            compatDialog = new PaidAppDialog(getActivity(), mApp.getName(), priceString, new PaidDialogListener(this));
            compatDialog.show();
            mDownloadManager.onPaidAppClicked(AppUtils.getPaymentId(mApp));
            isPaidApp = true;
        }
        return isPaidApp;
    }

    void startDownload(boolean update, boolean force) {
        // Nothing happens without a record, a download manager or enough free space for the APK
        // size. Size confirmation then runs unless force is set and checkExistingDownload returned
        // true. For example, force false shows the size prompt even when a download already
        // exists.
        if (mApp != null && mDownloadManager != null && mDownloadManager.hasEnoughSpace(mApp.getApkSize())) {
            boolean hasExisting = AppUtils.checkExistingDownload(getActivity(),
                    new ExistingDownloadListener(this, force, update));
            if (!force || !hasExisting) {
                long apkSize = AppUtils.parseSize(mApp.getApkSize());
                AppUtils.confirmDownloadSize(getActivity(), apkSize, new DownloadSizeListener(this, update));
            }
        }
    }

    /**
     * Rebuilds the gallery from the full screenshot list, one inflated item per URL, at a fixed
     * height and wrapped width. Each image is requested at mScreenshotWidth by mScreenshotHeight,
     * and each click listener gets the list, the record and the item's index.
     */
    private void loadScreenshots(AppDetailsProto.AppDetails app) {
        mLoadGallery.setVisibility(View.GONE);
        mGalleryLayout.removeAllViews();

        List<String> screenshots = app.getScreenshotList();

        for (int i = 0; i < screenshots.size(); i++) {
            View view = getLayoutInflater(null).inflate(R.layout.app_details_screenshot_item, mGalleryLayout, false);
            ViewGroup.LayoutParams param = view.getLayoutParams();
            ImageView imageFG = (ImageView) view.findViewById(R.id.image_fg);
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.height = mScreenshotHeight;
            view.setLayoutParams(param);
            imageFG.setOnClickListener(new ScreenshotClickListener(this, screenshots, app, i));

            String urlString = screenshots.get(i);
            int w = mScreenshotWidth;
            int h = mScreenshotHeight;
            // Images are requested only while the fragment is attached, but the item is added to
            // the gallery either way.
            if (isAdded()) {
                ImageView image = (ImageView) view.findViewById(R.id.screenshot);
                getImageLoader().displayImageWithOptions(urlString, image, mImageOptions,
                        new ScreenshotLoadingListener(this, view), null, new com.nostra13.universalimageloader.core.assist.ImageSize(w, h));
            }

            mGalleryLayout.addView(view);
        }
    }

    /**
     * Does nothing unless the text has more lines than mDescriptionMaxLines. It expands to the
     * full line count and collapses back to the limit, switching the icon between the hide and
     * show images.
     */
    public final void toggleDescription() {
        if (isAdded() && mDescriptionText.getLineCount() > mDescriptionMaxLines) {
            if (!mIsDescriptionTitleExpanded) {
                mDescriptionText.setLines(mDescriptionText.getLineCount());
                mDescriptionPopupIcon.setImageResource(R.drawable.more_hide);
                mIsDescriptionTitleExpanded = true;
            } else {
                mDescriptionText.setLines(mDescriptionMaxLines);
                mDescriptionPopupIcon.setImageResource(R.drawable.more_show);
                mIsDescriptionTitleExpanded = false;
            }
            Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1L);
        }
    }

    /**
     * Flips the full certification list and its divider between visible and gone, and swaps the
     * popup icon to match. Collapsing also shows the compact icon layout again.
     */
    public final void toggleCertification() {
        if (isAdded()) {
            if (!mIsCertificationExpanded) {
                mCertificationLayout2.setVisibility(View.VISIBLE);
                mCertificationIconPopup.setImageDrawable(getResources().getDrawable(R.drawable.more_hide));
                mCertificationDiv.setVisibility(View.VISIBLE);
                mIsCertificationExpanded = true;
            } else {
                mCertificationLayout2.setVisibility(View.GONE);
                mCertificationDiv.setVisibility(View.GONE);
                mCertificationIconPopup.setImageDrawable(getResources().getDrawable(R.drawable.more_show));
                mCertificationIconLayout.setVisibility(View.VISIBLE);
                mIsCertificationExpanded = false;
            }
            Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1L);
        }
    }

    /**
     * Follows the same rule as toggleDescription, for the update notes and mUpdateDescMaxLines.
     */
    public final void toggleUpdateDescription() {
        if (isAdded() && mUpdateDescText.getLineCount() > mUpdateDescMaxLines) {
            if (!mIsUpdateDescTitleExpanded) {
                mUpdateDescText.setLines(mUpdateDescText.getLineCount());
                mUpdateDescPopupIcon.setImageResource(R.drawable.more_hide);
                mIsUpdateDescTitleExpanded = true;
            } else {
                mUpdateDescText.setLines(mUpdateDescMaxLines);
                mUpdateDescPopupIcon.setImageResource(R.drawable.more_show);
                mIsUpdateDescTitleExpanded = false;
            }
            Analytics.trackEvent(getActivity(), "app_details", "click_button", "click_more_description", 1L);
        }
    }

    private static boolean hasValidScreenshot(List<String> screenshots) {
        for (String url : screenshots) {
            if (url != null && url.trim().length() > 0 && (url.startsWith("http://") || url.startsWith("https://"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns current as a whole percentage of total, truncated toward zero, or 0 when total is 0
     * or less. For example, calcPercent(80, 30) computes 3000.0 / 80 = 37.5 and returns 37.
     */
    private static int calcPercent(int total, int current) {
        if (total <= 0) {
            return 0;
        }
        return new BigDecimal(current * 100.0 / total).intValue();
    }

    /**
     * Needs mApp to be set. The dialog receives mMyComment as found by the last bindComments,
     * along with listeners for submit and dismiss.
     */
    final void loadCommentsDialog() {
        mCommentsDialog = new RatingDialog(getActivity(), mApp.getId(), mApp.getVersionCode(), mApp.getName(),
                mApp.getIconURL(), mMyComment);
        mCommentsDialog.setRatingListener(new CommentSubmitListener(this));
        mCommentsDialog.setCancelListener(new CommentDismissListener(this));
        mCommentsDialog.show();
    }

    /**
     * Acts on a list item's download icon according to its status in the shared map. In-progress
     * statuses act only in install type 1, 200 installs, 500 starts an update with install type 0,
     * and 600 opens the app. Anything else either downloads directly when isUpdateClicked is set,
     * or goes through the compatibility check first. The icon is then redrawn from the map.
     */
    public final void handleListItemAction(AppListItemProto.AppListItem appInfo, ImageView statusView,
            String category, String action, String label, long value, boolean isUpdateClicked, int installType) {
        AppDownloadManager downloadManager = AppDownloadManager.getInstance(getActivity());

        Integer status = AppsStatusProvider.statusMap.get(appInfo.getId());
        // A missing map entry becomes -1, which has no case and takes the default branch.
        switch (status == null ? -1 : status) {
            case 100:
            case 130:
            case 140:
            case 180:
            case 190:
            case 210:
            case 220:
            case 300:
            case 800:
                if (installType == 1) {
                    AppDownloadHelper.handlePackageDownloads(getActivity(), appInfo.getId());
                }
                break;
            case 200:
                downloadManager.install(appInfo.getId());
                break;
            case 500:
                startItemDownload(appInfo, true, statusView, category, action, label, value, 0);
                Analytics.trackEvent(getActivity(), category, action, label, value);
                break;
            case 600:
                downloadManager.openApp(TextUtils.isEmpty(appInfo.getPkgName()) ? appInfo.getId() : appInfo.getPkgName());
                break;
            default:
                if (isUpdateClicked) {
                    startItemDownload(appInfo, false, statusView, category, action, label, value, installType);
                    break;
                }
                AppUtils.checkCompatibility(getActivity(),
                        new ItemCompatDialogListener(this, appInfo, statusView, category, action, label, value,
                                installType),
                        appInfo.getMinSdkVersion(), appInfo.getBrand(), appInfo.getNeedGS(), appInfo.getName());
                break;
        }
        setItemDownloadIcon(statusView, appInfo, installType);
    }

    public final void startItemDownload(AppListItemProto.AppListItem appInfo, boolean isUpdate,
            ImageView statusView, String category, String action, String label, long value, int installType) {
        AppDownloadManager downloadManager = AppDownloadManager.getInstance(getActivity());

        // Items that AppUtils.isDownloadable rejects get the purchase dialog instead. Because of
        // short-circuit evaluation, checkExistingDownload is consulted only when there is enough
        // space, and the size prompt appears only when it returns false.
        if (AppUtils.isDownloadable(appInfo)) {
            if (downloadManager.hasEnoughSpace(appInfo.getApkSize())
                    && !AppUtils.checkExistingDownload(getActivity(), new ItemExistingDownloadListener(this, appInfo,
                            statusView, category, action, label, value, installType))) {
                long apkSize = AppUtils.parseSize(appInfo.getApkSize());
                AppUtils.confirmDownloadSize(getActivity(), apkSize,
                        new ItemDownloadSizeListener(this, appInfo, isUpdate, downloadManager));
            }
        } else {
            AppUtils.showItemPurchaseDialog(getActivity(), appInfo);
        }
    }

    /**
     * Chooses a list icon from the shared status map. Queued, waiting, no-network and paused
     * statuses show the downloading image only in install type 1. Report, timeout and verify-error
     * show the downloading image, 200 install, 210 and 300 installing, 500 update and 600 open.
     * Any other value, 400 and a missing entry included, shows download.
     */
    static void setItemDownloadIcon(ImageView mUpdate, AppListItemProto.AppListItem mApp, int installType) {
        Integer status = AppsStatusProvider.statusMap.get(mApp.getId());
        switch (status == null ? -1 : status) {
            case 100:
            case 130:
            case 190:
            case 800:
                if (installType == 1) {
                    mUpdate.setImageResource(R.drawable.home_downloading);
                    break;
                }
                mUpdate.setImageResource(R.drawable.home_btn_download);
                break;
            case 140:
                mUpdate.setImageResource(R.drawable.home_downloading);
                break;
            case 180:
            case 220:
                mUpdate.setImageResource(R.drawable.home_downloading);
                break;
            case 200:
                mUpdate.setImageResource(R.drawable.home_btn_install);
                break;
            case 210:
            case 300:
                mUpdate.setImageResource(R.drawable.home_installing);
                break;
            case 500:
                mUpdate.setImageResource(R.drawable.home_btn_update);
                break;
            case 600:
                mUpdate.setImageResource(R.drawable.home_btn_open);
                break;
            default:
                mUpdate.setImageResource(R.drawable.home_btn_download);
                break;
        }
    }

    /**
     * Writes the keys that onActivityCreated reads. ARG_AUTHOR_IS_TOP is always 0, so the
     * header-only bind never shows the small certification icon for arguments built here.
     */
    public static Bundle createArguments(AppListItemProto.AppListItem app) {
        Bundle args = new Bundle();
        args.putString(ARG_APP_PKG, app.getId());
        args.putString(ARG_NAME, app.getName());
        args.putString(ARG_AUTHOR, app.getAuthor());
        args.putInt(ARG_AUTHOR_IS_TOP, 0);
        args.putString(ARG_ICON, app.getIconURL());
        args.putFloat(ARG_RATING_AVE, app.getRatingAverage());
        args.putInt(ARG_RATING_NUM, app.getRatingCounts());
        return args;
    }

    /**
     * Same keys and values as the list-item overload, taken from a full details record.
     */
    public static Bundle createArguments(AppDetailsProto.AppDetails app) {
        Bundle args = new Bundle();
        args.putString(ARG_APP_PKG, app.getId());
        args.putString(ARG_NAME, app.getName());
        args.putString(ARG_AUTHOR, app.getAuthor());
        args.putInt(ARG_AUTHOR_IS_TOP, 0);
        args.putString(ARG_ICON, app.getIconURL());
        args.putFloat(ARG_RATING_AVE, app.getRatingAverage());
        args.putInt(ARG_RATING_NUM, app.getRatingCounts());
        return args;
    }

    /**
     * The other interstitial callbacks need no action.
     */
    @Override
    public void onInterstitialDisplayed(Ad arg0) {
    }

    @Override
    public void onInterstitialDismissed(Ad arg0) {
    }

    @Override
    public void onError(Ad arg0, AdError arg1) {
    }

    /**
     * The interstitial is shown as soon as it loads, and an exception from show is printed and
     * ignored. Once onDestroyView has run, mInterstitialAd is null and nothing is shown.
     */
    @Override
    public void onAdLoaded(Ad arg0) {
        if (mInterstitialAd != null) {
            try {
                mInterstitialAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClicked(Ad arg0) {
    }
}
