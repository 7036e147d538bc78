/*
 * Binds rows of an app cursor into a checkable list for BackupAvailableFragment. It keeps the
 * fragment's checkedItems map, keyed by the package name read from column 6, in step with user
 * taps. getView fills a reused row and attaches listeners that call toggleCheck. toggleCheck,
 * selectAll and deselectAll edit the shared map, enable or disable the fragment's actionButton,
 * and ask for a redraw. A package counts as checked only when its map value is zero or more.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorListAdapter;

import me.beldavia.utility.AppUtils;

final class ManageAppsAdapter extends CursorListAdapter {

	final BackupAvailableFragment fragment;
	
	/**
	 * Resource text put in front of each row's version string, read once at construction rather
	 * than on every bind.
	 */
	private String versionLabel;
	private String fileSizeLabel;

	public ManageAppsAdapter(BackupAvailableFragment fragment,
			Activity context, Cursor c) {
		super(context, c);
		this.fragment = fragment;
		versionLabel = context.getResources().getString(
				R.string.Version);
		fileSizeLabel = context.getResources().getString(
				R.string.File_size);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// While the fragment is detached, a blank view is returned so the fragment's inflater and
		// resources are never touched.
		if(!fragment.isAdded())
		{
			if (convertView == null)
				convertView = new View(context);
			return convertView;
		}
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);

		BackupViewHolder holder;
		String pkgName = cursor.getString(6);
		String appName = cursor.getString(1);
		cursor.getString(12);
		cursor.getString(8);
		String appVersion = cursor.getString(9);
		long appSize = cursor.getLong(23);
		cursor.getInt(18);
		
		// The layout id doubles as the view id and marks recycled rows that already hold a
		// BackupViewHolder; blank placeholder views fail this test and get a fresh inflation.
		if (convertView == null || convertView.getId() != R.layout.manage_list_item) 
		{
			LayoutInflater li = fragment.getLayoutInflater(null);
			convertView = li.inflate(
					R.layout.manage_list_item, null);
			convertView.setId(R.layout.manage_list_item);
			holder = new BackupViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.version = (TextView) convertView
					.findViewById(R.id.app_version);
			holder.size = (TextView) convertView.findViewById(R.id.app_size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}
		else holder = (BackupViewHolder)convertView.getTag();
		holder.name.setText(appName);
		holder.version.setText(versionLabel + appVersion);
		holder.size.setText(fileSizeLabel + AppUtils.formatSize(appSize));
		// A null map or an absent package leaves the box unchecked; a stored value of -1 would
		// also read as unchecked.
		if(fragment.checkedItems!=null && fragment.checkedItems.containsKey(pkgName)){
			int checkedPos = fragment.checkedItems.get(pkgName);
			holder.checkBox.setChecked(checkedPos >= 0);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Listeners are built anew on every bind because a recycled row may now show another
		// package and position.
		holder.checkBox
		.setOnClickListener(new BackupCheckClickListener(this, pkgName, position));
		convertView.setOnClickListener(new BackupRowClickListener(this, pkgName, position));
		
		// Set app icon.
		int iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.global_icon_small_size);
		fragment.getImageLoader().displayImage("pkg://" + pkgName,
				holder.icon, iconSize, iconSize);
		return convertView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	}

	/**
	 * Flips one package: a stored value of 0 or more means checked, so it is removed and false is
	 * returned; otherwise the index is stored and true is returned. Example: with {a=2},
	 * toggleCheck(a,5) leaves {} and makes actionButton unclickable; toggleCheck(b,5) then gives
	 * {b=5} and makes it clickable again.
	 */
	public boolean toggleCheck(String pkg, int index) {
		boolean checked = false;
		if(fragment.checkedItems!=null){
			if(fragment.checkedItems.containsKey(pkg) && fragment.checkedItems.get(pkg) >= 0){
				fragment.checkedItems.remove(pkg);
				checked = false;
			}else {
				fragment.checkedItems.put(pkg, index);
				checked = true;
			}
			if(fragment.actionButton!=null){
				if(!fragment.checkedItems.isEmpty()){
					fragment.actionButton.setClickable(true);
				}else{
					fragment.actionButton.setClickable(false);
				}
			}
		}
		notifyDataSetChanged();
		fragment.refreshList();
		return checked;
	}

	/**
	 * Walks the list adapter's cursor from its first row and stores each package with its row
	 * index (0, 1, 2…), so every row reads as checked.
	 */
	public void selectAll() {
		Cursor cur = fragment.listAdapter.getCursor();
		int index = 0;
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToFirst()) {
				do {
					fragment.checkedItems.put(cur
							.getString(6), index);
					index++;
				} while (cur.moveToNext());
			}
		}
		notifyDataSetChanged();
		fragment.actionButton.setClickable(true);
	}

	/**
	 * Empties the map so no row reads as checked, and makes the action button unclickable.
	 */
	public void deselectAll() {
		fragment.checkedItems.clear();
		notifyDataSetChanged();
		fragment.actionButton.setClickable(false);
	}
}
