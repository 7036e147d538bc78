/*
 * Shows the URL passed in the arguments in a WebView. PageWebViewClient, ProgressWebChromeClient
 * and ReloadClickListener manage the loading, reload and empty views. onCreate pops the fragment
 * off the back stack when the URL is missing or invalid, leaving url null so onActivityCreated
 * loads nothing. resolveLink maps app-scheme and http links to push items for PageWebViewClient to
 * open in the app. It returns null when the WebView should handle the link itself.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.push.PushItem;

import me.beldavia.utility.AppUtils;

public class UrlWebFragment extends BaseFragment {
    /**
     * These views are set in onCreateView and read by the client and listener classes.
     */
    WebView webView;
    View emptyView;
    View loadingLayout;
    View reloadLayout;
    private Button reloadButton;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the activity's progress bar, which ProgressWebChromeClient updates.
        getActivity().setProgressBarVisibility(true);
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        url = bundle.getString("URL");
        // An invalid URL is also cleared, so onActivityCreated skips the load even if a view is
        // created.
        if (!AppUtils.isValidUrl(url)) {
            url = null;
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_client_updates_webview, container, false);
        webView = (WebView) rootView.findViewById(R.id.webview);
        emptyView = rootView.findViewById(android.R.id.empty);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        reloadLayout = rootView.findViewById(R.id.reload_layout);
        reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are attached before loadUrl, so the first page's events reach them.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    final PushItem resolveLink(String url) {
        PushItem params = null;

        try {
            Uri uri = Uri.parse(url);
            // A URL without a scheme makes getScheme return null and the equals call throw. The
            // catch below turns that, or a non-numeric value, into a null result.
            if (uri != null && uri.getScheme().equals("beldavia")) {
                String host = uri.getHost();
                // The upgrade host yields link type -9 with no link, and it is returned at the
                // end.
                if ("upgrade".equals(host)) {
                    params = new PushItem();
                    params.linkType = -9;

                } else {
                    if ("download".equals(host)) {
                        String id = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            params = new PushItem();
                            params.linkType = 6;
                            params.link = id;
                            return params;
                        }
                    } else if ("details".equals(host)) {
                        String id = uri.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            params = new PushItem();
                            params.linkType = 2;
                            params.link = "1" + "|" + id;
                            return params;
                        }
                    }
                    // any other link carries its type and target in the query
                    String id = uri.getQueryParameter("id");
                    String linkType = uri.getQueryParameter("linkType");
                    String link = uri.getQueryParameter("link");
                    if (linkType != null && linkType.length() > 0 && link != null && link.length() > 0) {
                        params = new PushItem();
                        params.id = id == null || id.length() == 0 ? -1 : Integer.valueOf(id);
                        params.linkType = Integer.valueOf(linkType);
                        params.link = link;
                    }
                }
            } else if (uri != null && uri.getScheme().equals("http")) {
                // Only the exact http scheme reaches this branch, so https and other schemes
                // return null.
                String path = uri.getPath();
                String host = uri.getHost();
                String id = uri.getQueryParameter("id");
                // A path with a segment ending in .apk and no quick-download marker goes to the
                // system as a view intent in a new task. Null is returned, so PageWebViewClient
                // falls back to default handling.
                if (!TextUtils.isEmpty(path) && (!path.contains("_quickdownload_")) && hasApkSegment(uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    return params;
                }
                // Only hosts containing this substring are mapped. Other http links return null.
                if (!TextUtils.isEmpty(host) && host.contains("1mobile")) {
                    if (!TextUtils.isEmpty(path) && path.contains("_quickdownload_")) {
                        String packageName = null;
                        // The package name is the text before the marker in the first segment that
                        // holds it. For example, /d/com.example.app_quickdownload_x gives
                        // "com.example.app" with type 6.
                        String[] segments = path.split("/");
                        for (String segment : segments) {
                            if (segment.contains("_quickdownload_")) {
                                packageName = segment.substring(0, segment.indexOf("_quickdownload_"));
                                break;
                            }
                        }
                        // A marker at the start of the segment gives an empty name, so the id
                        // check below is tried instead.
                        if (!TextUtils.isEmpty(packageName)) {// quick
                                                              // download
                                                              // url
                            params = new PushItem();
                            params.linkType = 6;
                            params.link = packageName;
                            return params;
                        }
                    }
                    // An id that passes the app-id check yields type 2 with link "1|" followed by
                    // the id.
                    if (!TextUtils.isEmpty(id) && AppUtils.isValidAppId(id)) {// details
                        params = new PushItem();
                        params.linkType = 2;
                        params.link = "1" + "|" + id;
                        return params;
                    }
                }
            }
        } catch (Exception e) {
            params = null;
        }

        return params;
    }

    /**
     * Called only after the path was found nonempty. Returns true when any segment ends in .apk,
     * as in /files/app.apk.
     */
    private static boolean hasApkSegment(Uri uri) {
        boolean hasApkSegment = false;
        for (String segment : uri.getPath().split("/")) {
            if (segment.endsWith(".apk")) {
                hasApkSegment = true;
                break;
            }
        }
        return hasApkSegment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar(getString(R.string.app_name_actionbar));
        setDrawerEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The null check guards the field, which is set only in onCreateView.
        if (webView != null) {
            webView.clearFormData();
        }
        super.onDestroyView();
    }
}
