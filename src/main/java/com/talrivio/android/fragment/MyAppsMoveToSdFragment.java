package com.talrivio.android.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.utility.AppUtils;

/**
 * Move to SD: the installed apps that can move to the SD card (user apps whose manifest allows
 * external storage) and are on internal storage. A tap opens the system's page for the app, where
 * it is moved.
 */
public final class MyAppsMoveToSdFragment extends BaseListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<PackageInfo> apps = new ArrayList<PackageInfo>();
		for (PackageInfo info : getActivity().getPackageManager().getInstalledPackages(0)) {
			boolean movable = info.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
					|| info.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
			if (movable && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& AppUtils.getInstallLocation(getActivity(), info) == 0) {
				apps.add(info);
			}
		}
		setEmptyText(getString(R.string.list_empty));
		setListAdapter(new MoveToSdAdapter(apps));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		AppUtils.moveToSdCard(getActivity(), ((PackageInfo) list.getItemAtPosition(position)).packageName);
	}

	/** One row per app: icon, name and size. */
	final class MoveToSdAdapter extends ArrayAdapter<PackageInfo> {
		private final int iconSize = getResources().getDimensionPixelSize(R.dimen.global_icon_small_size);

		MoveToSdAdapter(List<PackageInfo> apps) {
			super(getActivity(), 0, apps);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater(null).inflate(R.layout.myapps_list_item_main, parent, false);
				convertView.findViewById(R.id.popup_menu).setVisibility(View.GONE);
			}
			PackageInfo info = getItem(position);
			((TextView) convertView.findViewById(R.id.app_name)).setText(info.applicationInfo.loadLabel(getContext().getPackageManager()));
			((TextView) convertView.findViewById(R.id.app_size)).setText(AppUtils.formatSize(AppUtils.getPackageSize(info)));
			getImageLoader().displayImage("pkg://" + info.packageName, (ImageView) convertView.findViewById(R.id.app_icon), iconSize, iconSize);
			return convertView;
		}
	}
}
