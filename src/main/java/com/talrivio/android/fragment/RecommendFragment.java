/*
 * Shows the search home page inside SearchFragment's content area: a recommendation grid with a
 * loading view, plus entry points to the topic and top lists. onCreateView binds the views,
 * applies the "loading" argument and posts a task that opens the parent's search item.
 * onActivityCreated then starts a RecommendLoadThread and takes the host activity's DataSource.
 * Touches on the container or grid, pausing and view destruction all route through hideKeyboard.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talrivio.android.R;
import com.talrivio.android.base.DataSource;
import com.talrivio.android.activity.SearchActivity;
import com.talrivio.android.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.SearchRecommendProto.SearchRecommend.SearchRecommendItem;
import me.beldavia.utility.Analytics;

public class RecommendFragment extends BaseFragment {

    View            rootView;

    LinearLayout            recommendContainer;

    GridView         recommendGrid;

    /**
     * Background loader; a new thread is created and started each time onActivityCreated runs.
     */
    RecommendLoadThread     loadTask;

    /**
     * Built at construction with this fragment, so it exists before any view is created.
     */
    Handler recommendHandler = new RecommendHandler.Search(this);

    /**
     * Defaults to true; a false "loading" argument hides the loading view as soon as the view is
     * built, which is what SearchFragment passes when it re-adds this page.
     */
    private boolean          loading    = true;

    private LinearLayout     loadingView;
    private View             loadingProgress;
    View reloadLayout;

    private Button           reloadButton;
    LinearLayout             loadingLayout;

    /**
     * Taken from the SearchActivity in onActivityCreated only if still null, so a value assigned
     * earlier is kept.
     */
    DataSource    dataSource;
    /**
     * Pixel size of a recommend item icon, read once in onCreate from a dimension resource.
     */
    int               iconSize;
    /**
     * Assigned in onCreateView and assigned again on every hideKeyboard call.
     */
    InputMethodManager       inputMethodManager;

    /**
     * Maps a row index to its items; all items go into row 0.
     */
    static Map buildRowMap(RecommendFragment fragment, List list) {
        // Null or empty input returns null, not an empty map. A non-empty list comes back as a map
        // whose only key is 0, holding the same list object rather than a copy; for example, a
        // list of 5 items gives {0: that list}.
        if (list != null && list.size() != 0) {
            Map map = new HashMap();
            // The loop runs once, for i = 0. Both orientation branches do the same size check, so
            // the result does not depend on orientation.
            for (int i = 0; i <= 0; i++) {
                if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    list.size();
                    if (list.size() <= 0) {
                        return map;
                    }
                } else {
                    list.size();
                    if (list.size() <= 0) {
                        return map;
                    }
                }
                map.put(0, list);
            }
            return map;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a search_home page view each time the fragment is created, including when
        // SearchFragment creates a new instance.
        Analytics.trackPage(getActivity(), "search_home");
        iconSize =
        getActivity().getResources().getDimensionPixelSize(R.dimen.search_recommand_item_icon_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; passing container still lets its layout params apply to the
        // root view.
        View view = inflater.inflate(R.layout.search_hot_fragment, container, false);
        rootView = view;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        recommendContainer = (LinearLayout) rootView.findViewById(R.id.search_recommand_container);
        recommendContainer.setOnTouchListener(new RecommendContainerTouchListener(this));

        recommendGrid = (GridView) rootView.findViewById(R.id.search_recommand_gv);
        // Kept non-focusable so the grid cannot take focus away from the search field.
        recommendGrid.setFocusable(false);
        recommendGrid.setOnTouchListener(new RecommendGridTouchListener(this));

        loadingView     = ((LinearLayout) rootView.findViewById(R.id.loading_view));
        reloadLayout    = loadingView.findViewById(R.id.reload_layout);
        loadingProgress = loadingView.findViewById(R.id.loading_progress);
        reloadButton    = ((Button) loadingView.findViewById(R.id.btn_reload));
        loadingLayout   = ((LinearLayout) loadingView.findViewById(R.id.loading_layout));

        rootView.findViewById(R.id.app_list).setOnClickListener(new TopicClickListener(this));
        rootView.findViewById(R.id.top_list).setOnClickListener(new TopListClickListener(this));

        Bundle args = getArguments();
        if (args != null) {
            loading = args.getBoolean("loading", true);
        }

        if (!loading) {
            hideLoading();
        }

        // Posted rather than run now, so the parent's search item is expanded after this setup
        // returns; the runnable checks that the parent is still attached.
        rootView.post(new ExpandSearchRunnable(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadTask = new RecommendLoadThread(this);
        // Started before dataSource is assigned below.
        loadTask.start();

        if (dataSource == null) {
            // The host activity must be a SearchActivity; any other host throws ClassCastException
            // here.
            dataSource = ((SearchActivity) getActivity()).getDataSource();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses rootView's window token, so it runs while rootView is still set.
        hideKeyboard(rootView);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(View view) {
        // The service is looked up again on each call. getActivity() must be non-null, so callers
        // have to run while the fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flags of 0 hide the keyboard however it was shown, using the token of the window
            // that holds the given view.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected final void showError() {
        // Swaps the progress area for the reload area. A new reload listener is set on each call,
        // replacing any earlier one.
        reloadLayout.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(new ReloadClickListener.Recommend(this));
        loadingLayout.setVisibility(View.GONE);
    }

    protected final void hideLoading() {
        // Hides the whole loading view, which contains both the progress area and the reload area.
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null)
            outState = new Bundle();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground.
        hideKeyboard(rootView);
    }

    public static boolean isSupportedLinkType(SearchRecommendItem item) {
        // Returns true only for link types 1, 7, 11, 15 and 17; every other value, 0 included,
        // returns false. item must be non-null.
        boolean isSupportedLinkType = false;
        switch(item.getLinkType()) {
        case 1:
            isSupportedLinkType = true;
            break;
        case 7:
            isSupportedLinkType = true;
            break;
        case 11:
            isSupportedLinkType = true;
            break;
        case 17:
            isSupportedLinkType = true;
            break;
        case 15:
            isSupportedLinkType = true;
            break;
        default:
            break;
        }
        return isSupportedLinkType;
    }
}
