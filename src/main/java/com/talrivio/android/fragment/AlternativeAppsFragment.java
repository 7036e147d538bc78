/*
 * Shows a list of alternatives to one app package, with an expandable description footer under the
 * list. onCreateView stores the package from the "APPPKG" argument in a static field and inflates
 * the footer. onActivityCreated then wires both footer views to toggleDescription and attaches the
 * footer. The loader this fragment creates reads that static package and writes the static
 * totalCount, which getSortType returns.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class AlternativeAppsFragment extends AppListFragment {
	/**
	 * Written by AlternativeAppsLoader from the request's total count after each fetch. Because it
	 * is static, it is shared by every instance.
	 */
	public static int totalCount;
	/**
	 * Static so that the loader, which holds no fragment reference, can read it.
	 */
	static String appPackage;
	private RelativeLayout footerView;
	private TextView descriptionView;
	private ImageView expandButton;
	/**
	 * True while the description shows 16 lines, and false while it shows the collapsed 3 lines.
	 */
	boolean expanded = false;

	@Override
	protected final int getSourceType() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments, the package left by an earlier instance stays in place.
		if (bundle != null) {
			appPackage = bundle.getString("APPPKG");
		}
		this.footerView = ((RelativeLayout) inflater.inflate(R.layout.alternative_app_list_footer, null));
		this.descriptionView = ((TextView) this.footerView.findViewById(R.id.alternative_description));
		this.expandButton = ((ImageView) this.footerView.findViewById(R.id.alternative_description_popup));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.expandButton.setOnClickListener(new ToggleDescriptionListener(this));
		this.descriptionView.setOnClickListener(new ExpandDescriptionListener(this));
		getListView().addFooterView(this.footerView);
	}

	public final void toggleDescription() {
		// Returns early when the fragment is detached, so late clicks change nothing.
		if (!isAdded())
			return;
		if (!this.expanded) {
			this.descriptionView.setLines(16);
			this.expandButton.setImageResource(R.drawable.more_hide);
			this.expanded = true;
		} else {
			this.descriptionView.setLines(3);
			this.expandButton.setImageResource(R.drawable.more_show);
			this.expanded = false;
		}
	}

	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int mode) {
		return new AlternativeAppsLoader(getActivity(), mode);
	}

	@Override
	protected final int getPageType() {
		return 1;
	}

	@Override
	protected final int getSortType() {
		// Returns the total count from the last fetch as the sort type. It is 0 until a load has
		// finished.
		return totalCount;
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(getResources().getString(R.string.google_paid_alternative_list_title));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menu.removeItem(R.id.menu_settings);
		menu.removeItem(R.id.menu_share);
		menu.removeItem(R.id.menu_search);
	}

	@Override
	protected final String getCategoryName() {
		return null;
	}
}
