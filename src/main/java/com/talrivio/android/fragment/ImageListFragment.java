/*
 * Abstract list fragment that shows image details and lays its adapter out as a list in portrait
 * and as a grid otherwise. Subclasses supply the loader, page name, title resource, content type
 * and an optional extra header. onCreateView inflates the layout and finds the loading and empty
 * views. onActivityCreated then adds a zero-height header, the optional header and the footer, and
 * attaches one adapter as both list adapter and scroll listener. onResume and
 * onConfigurationChanged reapply the column mode. onDestroyView clears the adapter and releases
 * the session.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;

import java.io.File;
import java.util.List;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

public abstract class ImageListFragment extends BaseListFragment {

  /**
   * The adapter is only cleared in onDestroyView, never set to null, so when the view is recreated
   * onActivityCreated reuses it and its spacing settings.
   */
  protected ImageListAdapter imageAdapter;
  boolean dataLoaded;
  /**
   * Released and set to null in onDestroyView.
   */
  ImageSession imageSession;

  /**
   * Built in onCreateView when null and dropped in onDestroyView, so each new view gets a handler
   * for this fragment.
   */
  ImageListShareResultHandler loaderCallbacks;
  private final int forbiddenCode = 403;
  private final int notFoundCode = 404;
  protected TextView emptyTextView;

  protected LinearLayout emptyLayout;
  protected LinearLayout headerLayout;
  protected LinearLayout loadingLayout;

  public ImageListFragment() {
    dataLoaded = false;
  }

  // Saves the cached bitmap of the given url to the file; false if it is not cached
  static boolean saveBitmapToFile(ImageListFragment fragment, File file, String url) {
    // A null bitmap returns false and leaves the file alone; otherwise true only means a bitmap
    // was found and handed to AppUtils.saveBitmap.
    Bitmap bitmap = fragment.getImageLoader().getBitmap(url);
    boolean saved;
    if (bitmap == null) {
      saved = false;
    } else {
      AppUtils.saveBitmap(bitmap, file);
      saved = true;
    }
    return saved;
  }

  /**
   * Keeps whatever createHeaderView returned, so subclasses can reach it later; stays null when
   * there is no extra header.
   */
  protected View extraHeaderView = null;

  /**
   * Hook for subclasses; returning null adds no extra header.
   */
  protected View createHeaderView() {
    return null;
  }

  /**
   * Defaults to the footerView from BaseListFragment; onActivityCreated always adds what this
   * returns.
   */
  protected View createFooterView() {
    return footerView;
  }

  /**
   * Subclasses build the loader that supplies the list for the given loader id.
   */
  protected abstract Loader<List<ImageDetailsProto.ImageDetails>> createLoader(int id);

  /**
   * Used as the analytics category in onImageClicked and must not be null, since equals is called
   * on it.
   */
  protected abstract String getPageName();

  /**
   * Resolved to text by getTitle.
   */
  protected abstract int getTitleResId();

  protected abstract int getContentType();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.my_activity_image_list, container, false);
    if (this.loaderCallbacks == null)
        this.loaderCallbacks = new ImageListShareResultHandler(this);

    this.loadingLayout = (LinearLayout)view.findViewById(R.id.loading_layout);
    this.emptyLayout = ((LinearLayout)view.findViewById(R.id.empty_layout));
    // The empty text view is looked up inside emptyLayout, so the layout must hold both ids.
    this.emptyTextView = ((TextView)this.emptyLayout.findViewById(R.id.empty_text));
    this.emptyTextView.setText(R.string.no_share_images);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // empty header view
    ListView listView = getListView();
    // A zero-height, non-clickable header is added first, so it sits above any extra header and
    // the items.
    View view = new View(getActivity());
    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
    view.setClickable(false);
    view.setOnClickListener(null);
    view.setBackgroundColor(getResources().getColor(R.color.background_default));
    listView.addHeaderView(view);

    // create header
    extraHeaderView = createHeaderView();
    if (extraHeaderView != null) {
      listView.addHeaderView(extraHeaderView);
    }

    // create footer
    listView.addFooterView(createFooterView());

    // adapter
    int viewMode = AppConfig.viewModeList;
    // Portrait gives list mode, and every other orientation gives grid mode; the first assignment
    // is always overwritten.
    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      viewMode = AppConfig.viewModeList;
    } else {
      viewMode = AppConfig.viewModeGrid;
    }
    // The adapter is built only once. An 8 dp gap is converted to pixels (for example 16 px at
    // density 2.0) and used for both spacings.
    if(imageAdapter == null) {
      imageAdapter = new ImageListAdapter(this, getActivity(), viewMode, new AdapterCallbacks(this));
      int padding = AppUtils.dipToPx(getActivity(), 8.0F);
      imageAdapter.setHorizontalSpacing(padding);
      imageAdapter.setVerticalSpacing(padding);
    }

    // Headers and the footer are added before setListAdapter because on older platform releases
    // ListView accepts them only before an adapter is set.
    setListAdapter(imageAdapter);
    listView.setOnScrollListener(imageAdapter);
    // The item click listener is rebound on each view creation so it refers to this fragment.
    imageAdapter.setOnItemClickListener(new ImageListListener(this));

  }

  public void onImageClicked(ImageDetailsProto.ImageDetails details) {
    AppUtils.openImageDetails(getActivity(), details);

    String pageName = getPageName();
    String action = "functionspic_click";
    // The action defaults to "functionspic_click" and becomes "Top10functionspic_click" only for
    // the page "functions_home".
    if (pageName.equals("functions_home")) {
      action = "Top10functionspic_click";
    }
    // The image URL is the event label, and the value is always 1.
    Analytics.trackEvent(getActivity(), pageName, action, details.getImgUrl(), 1L);
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onResume() {
    super.onResume();

    // update view mode
    if (imageAdapter != null) {
      int viewMode = AppConfig.viewModeList;
      // The same orientation rule is reapplied on each resume, because orientation may have
      // changed while the fragment was paused.
      if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        viewMode = AppConfig.viewModeList;
      } else {
        viewMode = AppConfig.viewModeGrid;
      }
      imageAdapter.setColumns(viewMode);
      imageAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clears the adapter's data but keeps the adapter object for reuse.
    if (imageAdapter != null) {
      imageAdapter.clear();
    }

    if (headerLayout != null) {
      headerLayout.removeAllViews();
      headerLayout = null;
    }

    if (imageSession != null) {
      imageSession.release();
      imageSession = null;
    }

    // Dropped so that the next onCreateView builds a new handler.
    loaderCallbacks = null;
  }

  @Override
  protected final void refresh() {
    // Does nothing before onActivityCreated has created the adapter.
    if (imageAdapter != null) {
      imageAdapter.reload();
    }
  }

  @Override
  protected final void onRetry(int offset) {
    // clears all cached data of the adapter
    if (imageAdapter != null) {
      // The offset is ignored; a retry only empties the adapter.
      imageAdapter.clear();
    }
  }

  @Override
  public final String getTitle() {
    return getTitleText(getTitleResId());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Here only landscape gives grid mode and anything else gives list mode, while the other
    // checks give grid mode for anything that is not portrait.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      imageAdapter.setColumns(AppConfig.viewModeGrid);
    } else {
      imageAdapter.setColumns(AppConfig.viewModeList);
    }
    // Redraws the rows so the new column mode takes effect.
    imageAdapter.notifyDataSetChanged();
  }
}
