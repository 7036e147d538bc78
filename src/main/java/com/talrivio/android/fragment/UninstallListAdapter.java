/*
 * Binds rows for the uninstaller screen and keeps its multiple selection in the fragment's
 * selectedPackages map, keyed by package name. A package counts as checked only while its value is
 * zero or more. getView reads that value to set each checkbox. toggleSelection, selectAll and
 * clearSelection write it and decide whether the fragment's uninstall button is clickable. Clicks
 * on a row and on a checkbox both go through toggleSelection, which then refreshes the list and
 * the fragment's selection state.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorListAdapter;

final class UninstallListAdapter extends CursorListAdapter {
	final UninstallerFragment fragment;
	private String versionPrefix;
	
	public UninstallListAdapter(UninstallerFragment fragment,Activity activity,Cursor cursor) {
		super(activity, cursor);	
		this.fragment = fragment;
		versionPrefix = activity.getResources().getString(R.string.Version);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
			return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// While the fragment is detached, a placeholder View with no id is returned, so the id
		// check below inflates a real row when it is reused.
		if(!fragment.isAdded()) {
			if(convertView==null) {
				convertView = new View(context);
				return convertView;
			}			
		}else {
			final Cursor cursor = getCursor();
			// Positioned on every call, because selectAll walks the same kind of cursor and leaves
			// it at the end.
			cursor.moveToPosition(position);

			final String packageName = cursor.getString(6);
			final String appName = cursor.getString(1);
			final String appVersion = cursor.getString(9);
			// Column 23 is shown as the size text as it stands, with no formatting.
			final String appSize = cursor.getString(23);
			
			UninstallViewHolder holder = null;

			if (convertView == null || convertView.getId() != R.layout.manage_list_item) {
				convertView = fragment.getLayoutInflater(null).inflate(R.layout.manage_list_item, null);
				convertView.setId(R.layout.manage_list_item);

				holder = new UninstallViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.app_name);
				holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
				holder.versionView = (TextView) convertView.findViewById(R.id.app_version);
				holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

				convertView.setTag(holder);
			} else
				holder = (UninstallViewHolder) convertView.getTag();

			// A fragment flag controls whether checkboxes are shown at all. Selection still works
			// through row clicks when they are hidden.
			if(!fragment.showCheckBoxes) {
				holder.checkBox.setVisibility(View.GONE);
			}else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			holder.titleView.setText(appName);
			holder.versionView.setText(versionPrefix+appVersion);
			holder.sizeView.setText(appSize);
			boolean is_checked = false;
			// A missing key, or a negative value, leaves the box unchecked.
			if(fragment.selectedPackages != null && fragment.selectedPackages.containsKey(packageName)){
				is_checked = ((Integer) fragment.selectedPackages.get(packageName)).intValue()>=0;
			}
			holder.checkBox.setChecked(is_checked);
			// New listeners are bound on each call, so a recycled view always acts on the package
			// at its current position.
			holder.checkBox.setOnClickListener(new CheckClickListener(this,packageName,position));
			
			convertView.setOnClickListener(new RowClickListener(this,packageName,position));
			fragment.getImageLoader().displayImage("pkg://" + packageName, holder.iconView, fragment.iconSize, fragment.iconSize);			
		}
		return convertView;
	}

	/**
	 * Returns the new checked state. For example, if package "a" at position 4 is absent, the map
	 * gets a→4 and true is returned. A second toggle sees 4 ≥ 0, removes "a" and returns false. A
	 * negative value counts as unchecked and is replaced by the position. If the map is null,
	 * nothing changes, false is returned and the list and the state are still refreshed.
	 */
	public boolean toggleSelection(String packageName,int position) {
		boolean isChecked = false;
		if(fragment.selectedPackages != null){
			if(fragment.selectedPackages.containsKey(packageName)){
				int _inte= ((Integer) fragment.selectedPackages.get(packageName)).intValue();
				if(_inte>=0){
					fragment.selectedPackages.remove(packageName);
				}else{	
					isChecked = true;
					fragment.selectedPackages.put(packageName, position);
				}
			}else{
				isChecked = true;
				fragment.selectedPackages.put(packageName, position);
			}

			// The uninstall button can be clicked only while at least one package is selected.
			if(fragment.uninstallButton != null){
				if(!fragment.selectedPackages.isEmpty()){
					fragment.uninstallButton.setClickable(true);
				}else{
					fragment.uninstallButton.setClickable(false);
				}
			}
		}
		notifyDataSetChanged();	
		fragment.updateSelectionState();
		return isChecked;
	}
	
	/**
	 * Adds every package in the fragment's list cursor, with its index in cursor order (0, 1, 2,
	 * ...) as the value, and overwrites any earlier values. On an empty cursor the map stays as it
	 * was, and the button follows that.
	 */
	public void selectAll(){	
		Cursor c = fragment.listAdapter.getCursor();
		if(c != null){
			if(c.getCount()>0){
				if(c.moveToFirst()){
					int id = 0;
					do {
						String packageName = c.getString(6);
						fragment.selectedPackages.put(packageName, id);
						id++;
					} while (c.moveToNext());
				}
			}	
		}
		fragment.listAdapter.notifyDataSetChanged();
		fragment.uninstallButton.setClickable(!fragment.selectedPackages.isEmpty());
	}
	
	/**
	 * Empties the map and disables the uninstall button.
	 */
	public void clearSelection(){		
		fragment.selectedPackages.clear();
		fragment.listAdapter.notifyDataSetChanged();
		fragment.uninstallButton.setClickable(false);
	}	
	
}
