/*
 * Counterpart of the sort listener for the type spinner: a changed position is stored in
 * ShareHomeFragment.typeIndex, the page path and a tab event are logged, and the list is reloaded
 * with the new type.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import me.beldavia.utility.Analytics;

final class HomeTypeSelectedListener implements OnItemSelectedListener
{
	HomeTypeSelectedListener(ShareHomeFragment owner)
	{
		this.owner = owner;
	}
	private final ShareHomeFragment	owner;

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view,
			int position,
			long id)
	{
		if(owner.typeIndex != position)
		{
			owner.typeIndex = position;
			Analytics.trackPage(owner.getActivity(),
					"shareImage/"+ShareHomeFragment.buildTabPath(owner.typeIndex,owner.sortIndex));
			// Only positions 0 and 1 send a tab event; any changed position still logs the page
			// and reloads.
			if(position == 0)
				Analytics.trackEvent(owner.getActivity(),
						"shareImage/home",
						"tabBar",
						"shared",
						1l);
			else if(position == 1)
				Analytics.trackEvent(owner.getActivity(),
						"shareImage/home",
						"tabBar",
						"featured",
						1l);
			owner.reloadList();
		}
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{

	}
}
