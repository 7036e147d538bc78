/*
 * A dialog that hosts a WebView for the login and recharge pages of PivotActivity. onCreate builds
 * the WebView with JavaScript on and caching off, overlays a centred ProgressBar that
 * WebDialogClient shows and hides, and routes cancel and key events to the activity. loadUrl shows
 * the dialog first, which runs onCreate so webView exists. It then posts the params as a UTF-8
 * form body to the URL built by ApiClient.url.
 */
package me.beldavia.sdk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;

import me.beldavia.net.http.params.PostParams;

import org.apache.http.util.EncodingUtils;

final class WebDialog extends Dialog {

	WebView webView;
	PivotActivity activity;
	/**
	 * WebDialogClient toggles the visibility of loadingLayout on page start and finish.
	 */
	LinearLayout loadingLayout;

	protected WebDialog(PivotActivity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		RelativeLayout frameLayout = new RelativeLayout(activity);
		
		// 设置WebView
		webView = new WebView(activity);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		// The client intercepts SDK redirect URLs and turns them into activity results.
		webView.setWebViewClient(new WebDialogClient(this));
		
		// 设置 LoadingView
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		// The margins keep the spinner away from the edges when the overlay is shown over a short
		// page.
		lp.setMargins(20, 120, 20, 120);
		loadingLayout = new LinearLayout(activity);
		loadingLayout.addView(new ProgressBar(activity), lp);
		
		// 设置大小和布局策略
		RelativeLayout.LayoutParams webViewLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		frameLayout.addView(webView, webViewLayout);
		
		RelativeLayout.LayoutParams pbLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		pbLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayout.addView(loadingLayout, pbLayout);
		frameLayout.setGravity(Gravity.CENTER);
		
		// 设置最终要显示的内容
		RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		contentLayout.setMargins(20, 0, 20, 0);
		setContentView(frameLayout, contentLayout);
		
		// 不允许点击到别的地方取消，不给予退出
		this.setCanceledOnTouchOutside(false);
		// The dialog cannot be cancelled, so back presses reach only the activity's onKey, which
		// finishes with a user-cancel result.
		this.setCancelable(false);
		this.setOnCancelListener(activity);
		this.setOnKeyListener(activity);
	}

	public final void loadUrl(String url, HashMap<String, Object> params) {
		// show() must come first: Dialog.onCreate runs on the first show, and webView is null
		// until then.
		super.show();
		
		PostParams args = new PostParams(null);
		// A null or empty map posts an empty parameter string.
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				args.put(key, params.get(key));
			}
		}
		String postDataStr = args.getParamString();
		// postUrl sends a POST, so the arguments go in the body rather than in the query string.
		webView.postUrl(ApiClient.url(url), EncodingUtils.getBytes(postDataStr, "utf-8"));
	}
}
