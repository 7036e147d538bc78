/*
 * Shows a grouped app grid as a list fragment. Each list row is a row of cells built by
 * GroupExtraGridAdapter, which loads pages through GroupExtraLoader. onCreate reads the group id from
 * the arguments, and onActivityCreated builds the adapter with the AppConfig column count for the
 * current orientation. onConfigurationChanged regroups the rows with the new count. Loader results
 * come back through the static pageCount and groupTitle, so they hold only the latest load across
 * all instances. An ad view is added to the layout's ad container and removed in onDestroyView.
 */
package com.talrivio.android.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AppConfig;
import com.talrivio.android.base.BaseListFragment;
import com.beldavia.ads.aggregationads.core.AdViewLayout;

public class GroupExtraGridFragment extends BaseListFragment
{
  private int screenWidth = 0;
  private int scaledNarrowWidth = 0;
  private int wideWidthPx = 0;
  private int narrowWidthPx = 0;
  int groupId;
  static String groupTitle;
  static int pageCount = 0;
  private int iconSize;
  AppGridListener listener;
  private GroupExtraGridAdapter adapter;
  private LinearLayout adContainer;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    this.iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
    
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Converts 316 and 156 dp to pixels; at density 2.0 this gives 632 and 312.
    this.wideWidthPx = ((int)(metrics.density * 316.0F));
    this.narrowWidthPx = ((int)(metrics.density * 156.0F));
    Resources themedResources = getResources();
    
    int widthPx;
    // Orientation 2 is landscape, where heightPixels is the short edge, so screenWidth is the
    // short display edge in both orientations.
    if (themedResources.getConfiguration().orientation == 2)
    	widthPx = metrics.heightPixels;
    else
    	widthPx = metrics.widthPixels;
    this.screenWidth = widthPx;
    // The multiply comes before the integer divide; a 720 px width gives 156 * 720 / 316 = 112320
    // / 316 = 355.
    this.scaledNarrowWidth = (156 * this.screenWidth / 316);
    Bundle args = getArguments();
    if (args != null) {
    	// Bundle.getInt returns 0 for a missing key, and without arguments groupId also stays 0.
    	this.groupId = args.getInt("EXTRA_DATA");
    }
    // Cleared on each creation because the static field would otherwise still hold the previous
    // group's title.
    groupTitle = "";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    
    View view = inflater.inflate(R.layout.app_grid, container, false);
                
    view.setBackgroundColor(getResources().getColor(R.color.white));
    adContainer = (LinearLayout) view.findViewById(R.id.adView);
    AdViewLayout adView = new AdViewLayout(getActivity(), "YOUR_AD_KEY");
    adContainer.addView(adView);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
      super.onActivityCreated(savedInstanceState);
      
      ListView listView = getListView();
      // The footer is added before setListAdapter, which older ListView versions require for
      // footers.
      listView.addFooterView(this.footerView);
      int i = 0;
      
      // Orientation 1 is portrait; any other value uses the landscape column count.
      if (getResources().getConfiguration().orientation == 1)
    	  i = AppConfig.gridColsPortrait;
      else {
    	  i = AppConfig.gridColsLandscape;
      }
      // Only the column count for the orientation at creation is used here; later rotations go
      // through onConfigurationChanged.
      this.adapter = new GroupExtraGridAdapter(this, getActivity(), i, new AppGridFragmentCallback(this));
    
      setListAdapter(this.adapter);
      listView.setOnScrollListener(this.adapter);
      this.adapter.setItemClickListener(new AppGridItemClickListener(this));
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onDestroyView() {
    if(adContainer != null) {
    	adContainer.removeAllViews();
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
	super.onDestroy();
    if(adContainer != null) {
    	adContainer.removeAllViews();
    }
  }
  
  /**
   * Requests a square image of iconSize pixels per side from the BaseListFragment image fetcher.
   */
  public final void loadImage(ImageView view, String url) {
	  getImageLoader().displayImage(url, view, this.iconSize, this.iconSize);
  }

  @Override
  protected final void refresh() {
    this.adapter.reload();
  }

  @Override
  protected final void onRetry(int flag) {
    // The null check covers calls that arrive before onActivityCreated has built the adapter.
    if (this.adapter != null)
      this.adapter.resetCache();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // The column count is set first, then the rows are rebuilt, then the list is notified, in that
    // order.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    	this.adapter.setColumns(AppConfig.gridColsLandscape);
    else
    	this.adapter.setColumns(AppConfig.gridColsPortrait);
    this.adapter.markDirty();
    this.adapter.notifyDataSetChanged();
  }
}
