/*
 * Runs the action picked from the Honeycomb-and-later popup menu, choosing by menu item id rather
 * than by position. Uninstall goes through the fragment's action helper. Open uses the package's
 * launch intent. Details opens the system app page. Move-to-SD is handed to AppUtils. Each action
 * is logged to analytics with a label of its own.
 */
package com.talrivio.android.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu.OnMenuItemClickListener;

import com.talrivio.android.R;

import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

final class PopupItemClickListener implements OnMenuItemClickListener {
	final MyAppsFragment fragment;
	final String packageName;

	PopupItemClickListener(MyAppsFragment fragment, String packageName) {
		this.fragment = fragment;
		this.packageName = packageName;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
    	// The ids come from the myapps_popup menu resource; any other id does nothing.
    	switch (item.getItemId()) {		    	
	    	case R.id.uninstall:
	    		MyAppsFragment.uninstallApp(fragment, packageName);
	    		Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "uninstall_app", 1L);
	    		break;
	    		
	    	case R.id.open:
	    		MyAppsFragment.launchApp(fragment, packageName);
	    		Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "open_app_details", 1L);
	    		break;
	    		
	    	case R.id.details:                
				MyAppsFragment.openAppDetails(fragment, packageName);
				Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "open_app", 1L);               
	    		break;
	    		
	    	case R.id.move2SD:
	    		AppUtils.moveToSdCard(fragment.getActivity(), packageName);
				Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "move2sd", 1L);
				break;
			default:
				break;
    	}

		// Always reports the click as handled, even for an id that no case matches.
		return true;
	}

}
