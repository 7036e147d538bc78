/*
 * Shows the HTML passed as the "summary" argument in a WebView. On resume it sets an empty action
 * bar title, disables the drawer and records a page view.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;

import me.beldavia.utility.Analytics;

public class RulesFragment extends BaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.image_rules_fragment,
				container, false);

		Bundle params = this.getArguments();

		// Missing arguments or a null or empty summary leave the WebView blank.
		if (params != null) {
			String str = params.getString("summary");
			
			if (str != null && str.length() > 0) {
				// The HTML is loaded with no base URL, as UTF-8 text.
				WebView view = (WebView) rootView
						.findViewById(R.id.image_rules_webview);
				// 加载需要显示的网页
				view.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
			} 
		}

		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
		setupActionBar("");
		setDrawerEnabled(false);
		Analytics.trackPage(getActivity(), "functions/home/rules");
	}
}
