/*
 * Renders download history cursor rows for DownloadHistoryFragment, reading name, version, size,
 * status, icon URL, file path and two version codes by fixed column index. Each row gets a status
 * label from its status code. Its delete button is wired to DeleteClickListener and a tap on the
 * row to DetailsClickListener, both keyed by package name. Icons load through the fragment's image
 * session at the fragment's iconSize.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorListAdapter;
import me.beldavia.utility.AppUtils;

final class DownloadHistoryAdapter extends CursorListAdapter {

	final DownloadHistoryFragment fragment;

	public DownloadHistoryAdapter(DownloadHistoryFragment fragment, Activity context, Cursor c) {
		super(context, c);
		this.fragment = fragment;
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A blank view stands in while the fragment is detached, since building a row uses the
		// fragment's activity, inflater and resources.
		if(!fragment.isAdded())
		{
			if (convertView == null)
				convertView = new View(context);
			return convertView;
		}
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);

		DownloadHistoryViewHolder holder;
		cursor.getInt(10);
		String pkgName = cursor.getString(6);
		String appName = cursor.getString(1);
		String appVersion = cursor.getString(9);
		String iconUrl = cursor.getString(8);
		int localVersionCode = cursor.getInt(11);
		int versionCode = cursor.getInt(15);
		int status = cursor.getInt(7);
		long size = cursor.getLong(3);
		String filePath = cursor.getString(4);

		// Each row is an outer LinearLayout wrapping the inflated item with a right margin. The
		// wrapper carries the layout id, so recycled rows can be recognised and reuse their
		// holder.
		if (convertView == null || convertView.getId() != R.layout.myapps_list_item_downloaded) {
			LinearLayout ll = new LinearLayout(fragment.getActivity());
			convertView = ll;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, fragment.getResources().getDimensionPixelSize(
					R.dimen.list_item_margin), 0);
			ll.addView(fragment.getLayoutInflater(null).inflate(
					R.layout.myapps_list_item_downloaded, null), params);
			convertView.setId(R.layout.myapps_list_item_downloaded);
			holder = new DownloadHistoryViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.version = (TextView) convertView
					.findViewById(R.id.app_version);
			holder.size = (TextView) convertView.findViewById(R.id.app_size);
			holder.status = (TextView) convertView.findViewById(R.id.apk_status);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else
			holder = (DownloadHistoryViewHolder) convertView.getTag();
		holder.name.setText(appName);
		holder.size.setText(AppUtils.formatSize(size));
		holder.version.setText(fragment.getString(R.string.Version)+appVersion);
		// Status label by download status code
		switch(status){
			// Statuses 200 and 700 show Update only when the code in column 15 exceeds the one in
			// column 11 (for example 12 against 10); otherwise they show an empty label. Status
			// 500 always shows Update, and 600 shows installed.
			case 200:
			case 700:{
				if(versionCode > localVersionCode){
					holder.status.setText(R.string.Update);
				}else{
					holder.status.setText("");
				}
				break;
			}
			case 500:{
				holder.status.setText(R.string.Update);
				break;
			}
			case 600:{
				holder.status.setText(R.string.installed);
				break;
			}
			default:{
				holder.status.setText("");
				break;
			}
		}
		
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, pkgName));
		convertView.setOnClickListener(new DetailsClickListener(this, pkgName));

		if (iconUrl != null && iconUrl.length()!=0) {
			fragment.getImageLoader().displayImage(iconUrl, holder.icon,
					fragment.iconSize, fragment.iconSize);
		} else if (status == 200) {
			// Set app icon.
			fragment.getImageLoader().displayImage("apk://" + filePath,
					holder.icon, fragment.iconSize, fragment.iconSize);
		} else if (pkgName != null) {
			fragment.getImageLoader().displayImage("pkg://" + pkgName + "?density=480",
					holder.icon, fragment.iconSize,
					fragment.iconSize);
		} else {
			holder.icon.setImageResource(R.drawable.app_list);
		}
		return convertView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	}
}
