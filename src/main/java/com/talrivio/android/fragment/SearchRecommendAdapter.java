/*
 * List adapter for the recommendation list in RecommendFragment. getView picks one of two row
 * layouts, plain text or icon with text, depending on whether the item's link type is supported,
 * and then fills in the title and icon. It also attaches a touch listener that hides the keyboard
 * and a click listener that searches or opens the item. getCount, getItem and getView all read
 * items, which is assigned from outside, so it must be set before the list asks for rows.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.SearchRecommendProto;

final class SearchRecommendAdapter extends BaseAdapter {
	final RecommendFragment fragment;
	/**
	 * The recommendations shown, one row each, in list order.
	 */
	List<SearchRecommendProto.SearchRecommend.SearchRecommendItem> items;

	SearchRecommendAdapter(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchRecommendProto.SearchRecommend.SearchRecommendItem item = items.get(position);
		SearchRecommendViewHolder holder = null;
		if (convertView == null || convertView.getId() != R.layout.search_recommand_item || convertView.getId() != R.layout.search_recommand_item_icon) {
			holder = new SearchRecommendViewHolder();
			// Unsupported link types get the text-only row, which has no icon view, so holder.icon
			// stays null and the icon block below is skipped.
			if (!RecommendFragment.isSupportedLinkType(item)) {
				convertView = fragment.getLayoutInflater(null).inflate(R.layout.search_recommand_item, null);
				// The layout resource id is stored as the view id, and the check above compares
				// against it.
				convertView.setId(R.layout.search_recommand_item);
				holder.title = (TextView) convertView.findViewById(R.id.search_recommand_item_tv);
			} else {
				convertView = fragment.getLayoutInflater(null).inflate(R.layout.search_recommand_item_icon, null);
				convertView.setId(R.layout.search_recommand_item_icon);
				holder.icon = (ImageView) convertView.findViewById(R.id.search_recommand_item_icon);
				holder.title = (TextView) convertView.findViewById(R.id.search_recommand_item_tv);
			}
			convertView.setTag(holder);
		} else {
			holder = (SearchRecommendViewHolder) convertView.getTag();
		}

		if (holder.title != null) {
			holder.title.setText(item.getKey());
		}

		// Type 1 loads the item's icon URL at the fragment's iconSize in both dimensions. Types
		// 15, 11 or 7, and 17 use fixed drawables, and any other type leaves the layout's own
		// image.
		if (holder.icon != null) {
			if (item.getLinkType() == 1) {
				fragment.dataSource.displayImage(item.getIcon(), holder.icon, fragment.iconSize, fragment.iconSize);
			}

			if (item.getLinkType() == 15) {
				holder.icon.setImageResource(R.drawable.search_recommand_topic);
			}

			if (item.getLinkType() == 11 || item.getLinkType() == 7) {
				holder.icon.setImageResource(R.drawable.search_recommand_list);
			}

			if (item.getLinkType() == 17) {
				holder.icon.setImageResource(R.drawable.search_recommand_musthave);
			}
		}

		// New listeners are attached on each bind, so the click listener carries this row's item
		// rather than one from an earlier binding.
		convertView.setOnTouchListener(new SearchRecommendHideKeyboardTouchListener(this));

		convertView.setOnClickListener(new SearchItemClickListener(this, item));

		return convertView;
	}

	/**
	 * Stores the InputMethodManager on the fragment as a side effect, then hides the soft keyboard
	 * for the window that v belongs to.
	 */
	public final void hideKeyboard(View v) {
		fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (fragment.inputMethodManager != null) {
			fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// The row position doubles as its id.
		return pos;
	}
}
