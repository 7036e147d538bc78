/*
 * Loader-backed adapter for the must-have screen. It starts a MustHaveLoader through the
 * fragment's loader manager, then inflates and binds two kinds of rows. Items of type 0 become
 * full-width group headers that show a title and summary. Every other item becomes an app cell
 * sized from the fragment's itemWidth and rowHeight, with a download button styled from the app's
 * current status. The page count is read from the static viewMode that the loader writes, so it
 * always reflects the last completed load.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivio.android.LoadStateListener;
import com.talrivio.android.R;
import com.talrivio.android.base.GridLoaderAdapter;

import java.util.List;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.ui.RowItem;
import me.beldavia.utility.AppUtils;

public final class MustHaveAdapter extends GridLoaderAdapter {
  final MustHaveFragment fragment;
  Activity activity;

  public MustHaveAdapter(MustHaveFragment mustHaveFragment, Activity activity, int i, LoadStateListener loadStateListener) {
    super(activity, i, loadStateListener);
    this.fragment = mustHaveFragment;
    this.activity = activity;
  }

  @Override
  public final int getPageCount() {
    // viewMode is set by MustHaveLoader to the response's page count, or to 0 when the response
    // was missing or had no items.
    return MustHaveFragment.viewMode;
  }

  @Override
  public final boolean isEnabled(int i) {
    // Every row reports enabled; header rows instead drop their click listener in bindView.
    return true;
  }

  @Override
  public final Loader<List<MustHaveItem>> onCreateLoader(int i, Bundle bundle) {
    // The loader id becomes the loader's type, which is sent with the request.
    return new MustHaveLoader(this.fragment.getActivity(), i);
  }

  @Override
  public final void initLoader(int i) {
    // initLoader reuses an existing loader with the same id. The call is skipped while the loading
    // view is VISIBLE (0) or the fragment is detached.
    if (this.fragment.isAdded() && this.fragment.loadingView.getVisibility() != 0) {
      this.fragment.getLoaderManager().initLoader(i, null, this);
    }
  }

  @Override
  public final void restartLoader(int i) {
    // Unlike initLoader, this checks neither isAdded nor the loading view, and it discards any
    // earlier loader with this id.
    this.fragment.getLoaderManager().restartLoader(i, null, this);
  }

  @Override
  protected final int getRowViewTypeCount() {
    return 2;
  }

  @Override
  protected final View createView(RowItem rowItem) {
    MustHaveItem mustHaveItem = (MustHaveItem) rowItem;
    if (mustHaveItem != null) {
      // Type 0 gets the group header layout; every other type, and a null item, falls through to
      // the app cell layout.
      switch (mustHaveItem.type) {
        case 0:
          return this.fragment.getLayoutInflater(null).inflate(R.layout.home_group_header, null);
        default:
          break;
      }
    }
    return this.fragment.getLayoutInflater(null).inflate(R.layout.must_have_item, null);
  }

  @Override
  protected final void bindView(View view, RowItem rowItem) {
    MustHaveItem mustHaveItem = (MustHaveItem) rowItem;
    if (mustHaveItem != null) {
      switch (mustHaveItem.type) {
        case 0:
          // Header rows are MATCH_PARENT wide and WRAP_CONTENT high, with top and bottom margins
          // taken from dimension resources.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
          layoutParams.setMargins(0, this.fragment.getResources().getDimensionPixelSize(R.dimen.home_item_exhibition_card_icon_padding), 0, this.fragment.getResources().getDimensionPixelSize(R.dimen.home_item_exhibition_content_margin_top));
          view.setLayoutParams(layoutParams);
          // The holder is built once per view and stored as its tag, so a recycled view skips the
          // findViewById lookups.
          if (view.getTag() == null) {
            MustHaveViewHolder newHeaderHolder = new MustHaveViewHolder();
            newHeaderHolder.title = (TextView) view.findViewById(R.id.group_title);
            newHeaderHolder.summary = (TextView) view.findViewById(R.id.group_summary);
            newHeaderHolder.moreButton = (TextView) view.findViewById(R.id.group_more);
            view.setTag(newHeaderHolder);
          }
          MustHaveViewHolder headerHolder = (MustHaveViewHolder) view.getTag();
          // 8 is GONE, so headers here never show the more button.
          headerHolder.moreButton.setVisibility(View.GONE);
          if (mustHaveItem != null) {
            headerHolder.title.setText(mustHaveItem.title);
            headerHolder.summary.setText(mustHaveItem.summary);
            headerHolder.summary.setVisibility(View.VISIBLE);
          }
          // Removes any click listener and clickability, so a header row never responds to taps.
          view.setOnClickListener(null);
          view.setClickable(false);
          return;
        default:
          break;
      }
    }
    // App cells are set to itemWidth by rowHeight on every bind. New layout params are created
    // only when the view has none; otherwise the existing ones are edited in place.
    ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
    if (layoutParams2 == null) {
      view.setLayoutParams(new ViewGroup.LayoutParams(this.fragment.itemWidth, this.fragment.rowHeight));
    } else {
      layoutParams2.width = this.fragment.itemWidth;
      layoutParams2.height = this.fragment.rowHeight;
    }
    if (view.getTag() == null) {
      MustHaveViewHolder newItemHolder = new MustHaveViewHolder();
      newItemHolder.appView = view.findViewById(R.id.group_item_app);
      newItemHolder.name = (TextView) view.findViewById(R.id.topic_details_name);
      newItemHolder.size = (TextView) view.findViewById(R.id.topic_details_size);
      newItemHolder.icon = (ImageView) view.findViewById(R.id.topic_details_icon);
      newItemHolder.summary = (TextView) view.findViewById(R.id.topic_details_summary);
      newItemHolder.downloadButton = (ImageView) view.findViewById(R.id.topic_details_download);
      newItemHolder.status = (TextView) view.findViewById(R.id.status);
      view.setTag(newItemHolder);
    }
    MustHaveViewHolder itemHolder = (MustHaveViewHolder) view.getTag();
    // A null item leaves an INVISIBLE (4) cell that still takes up its grid slot.
    if (mustHaveItem == null) {
      view.setVisibility(View.INVISIBLE);
    } else {
      view.setVisibility(View.VISIBLE);
      AppDetailsProto.AppDetails details = mustHaveItem.details;
      // Status is looked up by app id on every bind, so the download button shows the state at the
      // time the row is drawn.
      int status = AppUtils.getAppStatus(details.getId());
      MustHaveFragment.bindStatusView(this.fragment.getActivity(), itemHolder.downloadButton, itemHolder.status, details, status);
      ViewGroup.LayoutParams iconParams = itemHolder.icon.getLayoutParams();
      // Makes the icon square, iconSize on each side.
      iconParams.width = iconParams.height = this.fragment.iconSize;
      itemHolder.name.setVisibility(View.VISIBLE);
      itemHolder.size.setVisibility(View.VISIBLE);
      itemHolder.icon.setVisibility(View.VISIBLE);
      itemHolder.summary.setVisibility(View.VISIBLE);
      itemHolder.downloadButton.setVisibility(View.VISIBLE);
      itemHolder.status.setVisibility(View.VISIBLE);
      // Tapping anywhere on the cell opens the app's details page; the download button gets its
      // own listener below.
      itemHolder.appView.setOnClickListener(new OpenDetailsClickListener(this, details));
      if (details != null) {
        itemHolder.name.setText(details.getName());
        itemHolder.size.setText(details.getApkSize());
        itemHolder.summary.setText(details.getOverview());
        this.fragment.loadImage(itemHolder.icon, details.getIconURL());
        // The status captured at bind time travels with the click, so a click uses the state from
        // the last redraw.
        itemHolder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, details, status));
      }
    }
  }
}
