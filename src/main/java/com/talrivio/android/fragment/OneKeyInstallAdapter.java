/*
 * Paged list adapter for the one-key-install screen. It builds two kinds of row: group headers
 * (type 0) and app cards (any other type, or a null entry). Each page is fetched through a
 * OneKeyInstallLoader keyed by page number. App cards are sized from the fragment's computed item
 * dimensions and show the app's name, size, overview and icon. Each card gets a click listener
 * that edits the shared selection, and bindAppStatus then decides whether the card can be
 * selected. The page count comes from a static that the loader writes.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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

import me.beldavia.customview.CheckableImageView;
import me.beldavia.layout.CheckableRelativeLayout;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.ui.RowItem;

public final class OneKeyInstallAdapter extends GridLoaderAdapter {

    Activity activity;

    Handler handler;

    final OneKeyInstallFragment fragment;

    public OneKeyInstallAdapter(OneKeyInstallFragment fragment2, Activity activity, int columnCount, LoadStateListener l, Handler handler) {
        super(activity, columnCount, l);

        fragment = fragment2;

        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final int getPageCount() {
        return OneKeyInstallFragment.pages;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    protected final View createView(RowItem row) {
        MustHaveItem content = (MustHaveItem) row;

        View view = null;

        // A null row gets an app-card layout so it can serve as an invisible cell.
        if (content != null) {
            switch (content.type) {
                // group header
                case 0:
                    // Inflated without a parent, so bindView sets the layout params.
                    view = fragment.getLayoutInflater(null).inflate(R.layout.home_group_header, null);
                    break;
                default:
                    view = fragment.getLayoutInflater(null).inflate(R.layout.one_key_install_item, null);
                    break;
            }
        } else {
            view = fragment.getLayoutInflater(null).inflate(R.layout.one_key_install_item, null);
        }

        return view;
    }

    @Override
    protected final void bindView(View view, RowItem row) {
        MustHaveItem entry = (MustHaveItem) row;
        // Null entries and non-header types share the app-card path.
        if (entry == null || entry.type != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views inflated without a parent have no layout params, so they are created here;
            // existing params are resized in place.
            if (params == null) {
                params = new ViewGroup.LayoutParams(fragment.itemWidth, fragment.itemHeight);
                view.setLayoutParams(params);
            } else {
                params.width = fragment.itemWidth;
                params.height = fragment.itemHeight;
            }

            OneKeyInstallViewHolder holder = null;
            // The holder is cached in the view's tag, so findViewById runs only the first time a
            // view is bound.
            if (view.getTag() == null) {
                holder = new OneKeyInstallViewHolder();

                holder.itemLayout = (CheckableRelativeLayout) view.findViewById(R.id.group_item_app);
                holder.nameView = (TextView) view.findViewById(R.id.topic_details_name);
                holder.sizeView = (TextView) view.findViewById(R.id.topic_details_size);
                holder.iconView = (ImageView) view.findViewById(R.id.topic_details_icon);
                holder.summary = (TextView) view.findViewById(R.id.topic_details_summary);
                holder.selectedBox = (CheckableImageView) view.findViewById(R.id.topic_details_selected);

                view.setTag(holder);
            } else {
                holder = (OneKeyInstallViewHolder) view.getTag();
            }

            boolean hideView = entry == null;
            // A null entry keeps its cell in the row but draws nothing, which holds the grid
            // spacing.
            if (hideView) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);

                AppDetailsProto.AppDetails app = ((MustHaveItem) row).details;

                // Checked by default. bindAppStatus at the end resets the checked state, enabled
                // state and background from the app's status, so that call must stay last.
                holder.itemLayout.setChecked(true);
                holder.nameView.setVisibility(View.VISIBLE);

                int imageWidth = fragment.iconSize;

                ViewGroup.LayoutParams iconParams = holder.iconView.getLayoutParams();
                // The icon is forced square at the fragment's icon size.
                iconParams.width = iconParams.height = imageWidth;

                holder.sizeView.setVisibility(View.VISIBLE);

                holder.iconView.setVisibility(View.VISIBLE);
                holder.summary.setVisibility(View.VISIBLE);

                // A new listener is made on each bind and captures this holder and app, so a
                // reused view always acts on the app it currently shows.
                View.OnClickListener clickListner = new OneKeyItemClickListener(this, holder, app);

                holder.itemLayout.setOnClickListener(clickListner);

                // With null details, the texts and icon keep whatever they held before.
                if (app != null) {
                    holder.nameView.setText(app.getName());
                    holder.sizeView.setText(app.getApkSize());
                    holder.summary.setText(app.getOverview());
                    fragment.loadIcon(holder.iconView, app.getIconURL());
                }

                fragment.getActivity();

                OneKeyInstallFragment.bindAppStatus(holder.itemLayout, holder.selectedBox, holder.sizeView, app);
            }
        } else {
            // Headers span the full width with fixed top and bottom margins.
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupParams.setMargins(0, fragment.getResources().getDimensionPixelSize(R.dimen.home_item_exhibition_card_icon_padding),
                    0, fragment.getResources().getDimensionPixelSize(R.dimen.home_item_exhibition_content_margin_top));
            view.setLayoutParams(groupParams);

            OneKeyInstallViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new OneKeyInstallViewHolder();

                holder.title = (TextView) view.findViewById(R.id.group_title);
                holder.summary = (TextView) view.findViewById(R.id.group_summary);
                holder.moreLabel = (TextView) view.findViewById(R.id.group_more);

                view.setTag(holder);
            } else {
                holder = (OneKeyInstallViewHolder) view.getTag();
            }

            // Headers on this screen never show the more label.
            holder.moreLabel.setVisibility(View.GONE);

            if (entry != null) {
                holder.title.setText(entry.title);
                holder.summary.setText(entry.summary);
                holder.summary.setVisibility(View.VISIBLE);
            }

            // setOnClickListener makes a view clickable, so setClickable(false) must come after it
            // to keep the header from reacting to taps.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    @Override
    public final Loader<List<MustHaveItem>> onCreateLoader(int id, Bundle args) {
        // The loader id is the page number, which OneKeyInstallLoader sends as the page parameter.
        return new OneKeyInstallLoader(fragment.getActivity(), id, handler);
    }

    @Override
	public final void initLoader(int pageItem) {
        // initLoader reuses an existing loader's result for this page. Nothing loads while the
        // error view is showing.
        if (fragment.isAdded() && fragment.errorView.getVisibility() != View.VISIBLE) {
            fragment.getLoaderManager().initLoader(pageItem, null, this);
        }
    }

    @Override
	public final void restartLoader(int pageItem) {
        // restartLoader drops any cached result and fetches the page again.
        fragment.getLoaderManager().restartLoader(pageItem, null, this);
    }

    @Override
    protected final int getRowViewTypeCount() {
        // Two view types, matching the header and app-card layouts from createItemView.
        return 2;
    }
}
