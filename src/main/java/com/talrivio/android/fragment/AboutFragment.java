package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

/**
 * About screen. Each contact entry is a click target handled in onClick and logged to analytics.
 */
public class AboutFragment extends BaseFragment implements OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPage(this.getActivity(), "about_us");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about, container, false);

        // Every id registered here needs a case in onClick, or clicks on it are silently ignored.
        rootView.findViewById(R.id.about_1mobile_website).setOnClickListener(this);
        rootView.findViewById(R.id.about_contact_google).setOnClickListener(this);
        rootView.findViewById(R.id.about_contact_facebook).setOnClickListener(this);
        rootView.findViewById(R.id.about_contact_email).setOnClickListener(this);
        rootView.findViewById(R.id.about_contact_line).setOnClickListener(this);
        rootView.findViewById(R.id.about_contact_skype).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title and the disabled drawer are restored when returning
        // from another screen.
        this.setupActionBar(getString(R.string.about_title));
        this.setDrawerEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.about_1mobile_website:
            AppUtils.openWebsite(getActivity());
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_official_website", 1L);
            break;
        case R.id.about_contact_facebook:
            AppUtils.openFacebook(getActivity());
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_facebook", 1L);
            break;
        case R.id.about_contact_google:
            AppUtils.openGooglePlus(getActivity());
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_google_plus", 1L);
            break;
        case R.id.about_contact_email:
            String[] emails = { getString(R.string.about_email) };
            AppUtils.sendEmail(getActivity(), emails);
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_email", 1L);
            break;
        // The Line and Skype entries only log the click; they open nothing.
        case R.id.about_contact_line:
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_line", 1L);
            break;
        case R.id.about_contact_skype:
            Analytics.trackEvent(getActivity(), "about_us",
                    "click_item", "about_skype", 1L);
            break;
        }
    }
}
