/*
 * Fragment base that reaches its host activity to set the action bar title, to lock or unlock the
 * navigation drawer, and to share the host's image loader. The host must be a BaseActivity, or the
 * casts fail.
 */
package com.talrivio.android.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragment extends Fragment {

	public final ActionBar setupActionBar(String title) {
		// Throws ClassCastException if the host is not a BaseActivity. getMenuController also
		// creates the host's controller if it does not exist yet.
		BaseActivity activity = (BaseActivity) getActivity();
		AppActionHelper menuController = activity.getMenuController();
		return AppActionHelper.setupActionBarWithIcon(activity, 0, title);
	}

	public final void setDrawerEnabled(boolean enabled) {
		// Does nothing when the host has no drawer.
		if(getActivity() instanceof BaseSlidingFragmentActivity){
			((BaseSlidingFragmentActivity) this.getActivity())
			.setDrawerEnabled(enabled);	
		}
	}

	public ImageLoader getImageLoaderInstance() {
		return ((BaseActivity) getActivity()).getImageLoaderInstance();
	}


}
