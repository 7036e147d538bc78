/*
 * Reacts to a new choice in the home screen's sort spinner: the position goes into
 * ShareHomeFragment.sortIndex, the combined type and sort page is logged along with a tab event,
 * and the list is reloaded.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import me.beldavia.utility.Analytics;

final class HomeSortSelectedListener implements OnItemSelectedListener 
{
	HomeSortSelectedListener(ShareHomeFragment owner)
	{
		this.owner = owner;
	}
	private final ShareHomeFragment owner;
	@Override
	public final void onItemSelected(
			AdapterView<?> parent,
			View view,
			int position, 
			long id)
	{
		// A position equal to the stored index, as when the spinner reports the item it already
		// shows, does nothing, so there is no extra reload or log.
		if(owner.sortIndex != position)
		{
			owner.sortIndex = position;
			Analytics.trackPage(owner.getActivity(),
					"shareImage/"+ShareHomeFragment.buildTabPath(owner.typeIndex,owner.sortIndex));
			// Positions above 2 still log the page and reload, but send no tab event.
			if(position == 0)
				Analytics.trackEvent(owner.getActivity(),
						"shareImage/home",
						"tabBar",
						"popular",
						1l);
			else if(position == 1)
				Analytics.trackEvent(owner.getActivity(),
						"shareImage/home",
						"tabBar",
						"newest",
						1l);
			else if(position == 2)
				Analytics.trackEvent(owner.getActivity(),
						"shareImage/home",
						"tabBar",
						"best",
						1l);
			owner.reloadList();
		}
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{

	}
}
