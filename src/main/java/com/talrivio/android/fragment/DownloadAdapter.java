package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.CursorListAdapter;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

/** Rows of DownloadFragment: progress of each download, its pause/resume/install button and its cancel button. */
final class DownloadAdapter extends CursorListAdapter {

	final DownloadFragment fragment;

	DownloadAdapter(DownloadFragment fragment, Activity context, Cursor c) {
		super(context, c);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!fragment.isAdded()) {
			return convertView != null ? convertView : new View(context);
		}
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		final String appName = cursor.getString(1);
		long currentBytes = cursor.getLong(2);
		long totalBytes = cursor.getLong(3);
		final String path = cursor.getString(4);
		final String pkg = cursor.getString(6);
		final int status = cursor.getInt(7);
		final int downloadId = cursor.getInt(10);
		final int versionCode = cursor.getInt(11);

		if (convertView == null || convertView.getId() != R.layout.myapps_list_item_update2) {
			LinearLayout ll = new LinearLayout(fragment.getActivity());
			ll.addView(fragment.getLayoutInflater(null).inflate(R.layout.myapps_list_item_update2, null),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			convertView = ll;
			convertView.setId(R.layout.myapps_list_item_update2);
		}
		((TextView) convertView.findViewById(R.id.app_name)).setText(appName);
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.app_progress);
		TextView percent = (TextView) convertView.findViewById(R.id.download_percent);
		TextView totalCurrent = (TextView) convertView.findViewById(R.id.app_total_current);
		ImageView action = (ImageView) convertView.findViewById(R.id.uninstall_btn);
		ImageView delete = (ImageView) convertView.findViewById(R.id.delete_btn);
		progress.setIndeterminate(totalBytes <= 0);
		progress.setMax((int) Math.max(totalBytes, 1));
		progress.setProgress((int) currentBytes);
		percent.setText(totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) + "%" : "0%");
		totalCurrent.setText(AppUtils.formatProgress(totalBytes, currentBytes, totalBytes));
		String iconUrl = cursor.getString(8);
		if (iconUrl != null && iconUrl.length() != 0) {
			fragment.getImageLoader().displayImage(iconUrl, (ImageView) convertView.findViewById(R.id.app_icon),
					fragment.iconSize, fragment.iconSize);
		} else if (pkg != null) {
			fragment.getImageLoader().displayImage("pkg://" + pkg, (ImageView) convertView.findViewById(R.id.app_icon),
					fragment.iconSize, fragment.iconSize);
		}
		switch (status) {
		case 100:
		case 160:
		case 190:
			action.setImageResource(R.drawable.myapps_running_btn);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pkg != null) {
						fragment.pauseDownloadingApp(pkg, fragment.getActivity());
					} else {
						fragment.pauseDownloading(downloadId, fragment.getActivity());
					}
				}
			});
			break;
		case 200:
			action.setImageResource(R.drawable.topic_btn_install);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.installApk(path);
				}
			});
			break;
		default:
			action.setImageResource(R.drawable.myapps_paused_btn);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pkg != null) {
						AppDownloadHelper.resumePackageDownloads(fragment.getActivity(), pkg);
					} else {
						AppDownloadHelper.resumeDownload(fragment.getActivity(), downloadId);
					}
				}
			});
			break;
		}
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status == 200) {
					fragment.confirmDeleteDownload(status, downloadId, pkg, path, null, appName, downloadId);
				} else {
					fragment.confirmCancelDownload(downloadId, pkg, path, versionCode, appName);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.showOptionsDialog(status, appName, downloadId, path, pkg, versionCode, appName);
			}
		});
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
