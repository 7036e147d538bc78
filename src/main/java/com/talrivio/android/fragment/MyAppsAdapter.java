/*
 * Builds the rows of the My Apps list straight from the provider cursor in getView. The newView
 * and bindView methods are not used. Each row shows the app's name, a version line and an icon.
 * Clicking the row or its menu button opens the fragment's per-app menu. The adapter reaches the
 * fragment for the inflater, the image loader, the icon size and the menus.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorListAdapter;

final class MyAppsAdapter extends CursorListAdapter {
	final MyAppsFragment fragment;
	/**
	 * Read from the Version string resource and put directly in front of each version name, with
	 * no separator added here.
	 */
	private String versionPrefix = "";

	public MyAppsAdapter(MyAppsFragment fragment, Activity activity,Cursor c) {
		super(activity, c);
		this.fragment = fragment;
		versionPrefix = activity.getString(R.string.Version);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Once the fragment is detached, a bare placeholder View is returned. That view has no id
		// set, so when it is recycled the id check below inflates a real row.
		if(!fragment.isAdded()) {
			if(convertView==null) {
				convertView = new View(context);
				return convertView;
			}			
		}else {
			final Cursor cursor = getCursor();
			
			AppViewHolder holder = null;
			
			// The layout resource id is stored as the view id, so a view built by this method can
			// be told apart from the placeholder View.
			if (convertView == null || convertView.getId() != R.layout.myapps_list_item_main) {
				convertView = fragment.getLayoutInflater(null).inflate(R.layout.myapps_list_item_main, null);
				convertView.setId(R.layout.myapps_list_item_main);   
				
				holder = new AppViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
				holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
				holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
				holder.menuButton = (ImageView) convertView.findViewById(R.id.popup_menu);
				convertView.setTag(holder);
			} else
				holder = (AppViewHolder) convertView.getTag();

			
			// The row is positioned on each call because the cursor is shared, and other code may
			// have moved it.
			cursor.moveToPosition(position);
			// Columns 6, 1 and 9 of the projection are read as the package name, the label and the
			// version name.
			final String packageName = cursor.getString(6);
			final String appname = cursor.getString(1);
			final String versionName = cursor.getString(9);

			holder.titleView.setText(appname);
			holder.sizeView.setText(versionPrefix+versionName);
			
			ImageView imageButton = holder.menuButton;
			holder.menuButton.setOnClickListener(new PopupClickListener(this,packageName,appname));
			
			// The row click is anchored on the menu button, so the popup appears there whether the
			// user taps the row or the button.
			convertView.setOnClickListener(new PopupImageClickListener(this,imageButton,packageName,appname));
			fragment.getImageLoader().displayImage("pkg://" + packageName,holder.iconView, fragment.iconSize, fragment.iconSize);			
		}
		return convertView;
	}
}
