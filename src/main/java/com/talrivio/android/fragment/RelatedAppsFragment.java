/*
 * Shows apps related to one package, on the AppListFragment base with RelatedAppsLoader as the
 * page loader. The package name comes from the "APPPKG" argument and is kept in a static field
 * that the loader reads. The loader writes lastUpdate and pageCount back to static fields, and
 * this class returns them as its sort type and page type.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class RelatedAppsFragment extends AppListFragment
{
  public static int lastUpdate;
  static int pageCount;
  static String packageName;
  private final static String EXTRA_PACKAGENAME = "APPPKG";

  @Override
  protected final int getSourceType()
  {
    return 0;
  }

  @Override
  protected final String getCategoryName()
  {
    return "relative_dev_list";
  }

  @Override
  protected final int getSortType()
  {
    // Returns the lastUpdate value that RelatedAppsLoader wrote on its latest run.
    return lastUpdate;
  }

  @Override
  protected final int getPageType()
  {
    // Returns the page count from the latest non-empty RelatedAppsLoader response.
    return pageCount;
  }

  @Override
  protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page)
  {
    return new RelatedAppsLoader(getActivity(), page);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle args = getArguments();
    // Set before super.onCreateView, so it is in place for any load the base starts there. Without
    // arguments the static field keeps the value an earlier instance stored.
    if (args != null)
      packageName = args.getString(EXTRA_PACKAGENAME);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    setActionBarTitle(getResources().getString(R.string.related_apps_title));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
