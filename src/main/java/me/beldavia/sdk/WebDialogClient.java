/*
 * A WebViewClient that turns server redirects into SDK results. onPageStarted stores each page's
 * "om_order_id" in PivotActivity.orderId, then intercepts URLs on host openapi.service.example
 * whose path starts with "sdk". redirect/return goes back, and redirect/close ends as a user
 * cancel. With status 200, user/auth saves the session and resumes the queued request, while
 * payment/recharge and payment/pay_cash finish with a recharge or cash result. redirect/error maps
 * the server code to a result code. Links with browser=1 open outside, and any load error finishes
 * with RESULT_CODE_ERROR_SERVER.
 */
package me.beldavia.sdk;

import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import me.beldavia.sdk.model.AuthInfo;

final class WebDialogClient extends WebViewClient {
	
	final WebDialog dialog;
	
	WebDialogClient(WebDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// 显示Loading
		dialog.loadingLayout.setVisibility(View.VISIBLE);

		// 如果consumed为true，下面会跳过super的方法
		boolean consumed = false;
		// The order id is refreshed on every page with a scheme, so a page without "om_order_id"
		// resets it to null.
		Uri uri = Uri.parse(url);
		if (uri != null && uri.getScheme() != null) {
			// 刷新订单号
			PivotActivity.orderId = uri.getQueryParameter("om_order_id");
			
			// 如果Host是服务端地址，则对其进行功能处理
			if ("openapi.service.example".equals(uri.getHost())) {
				// The host match is exact, so other hosts always load normally through super.
				List<String> pathSegList = uri.getPathSegments();
				
				// 确定好参数没有问题
				if (pathSegList != null && pathSegList.size() > 0) {
					if (pathSegList.get(0).equals("sdk")) {
						String first = pathSegList.get(1);
						String second = pathSegList.get(2);
						if (first != null && second != null) {
							// 确定要拦截，后面不会调用super的方法，并关闭Loading
							consumed = true;
							// isSucess is set only by handled status-200 cases, which lets the
							// error mapping below run only when none of them applied.
							boolean isSucess = false;
							
							PivotActivity activity = dialog.activity;
							
							// 跳转：返回或关闭
							if (first.equals("redirect") && second.equals("return")) {
								// With no history to go back to, the redirect is still consumed
								// and the page stays as it is.
								if (dialog.webView.canGoBack()) {
									dialog.webView.goBack();
								}
							} else if (first.equals("redirect") && second.equals("close")) {
								// 关闭登录和购买页面，返回用户取消
								if (activity.progressDialog != null) {
									activity.progressDialog.cancel();
								}
								if (dialog != null) {
									dialog.cancel();
								}
								if (PivotActivity.sessionCallback != null) {
								}
								if (PivotActivity.orderListener != null) {
								}
								if (PivotActivity.statusListener != null) {
								}
								activity.finishWithResult(PivotActivity.RESULT_CODE_USER_CANCELED, null);
							} else {
								// 如果成功，PivotActivity负责检查所有的Pending请求，运行请求
								RequestParams params = new RequestParams();
								Intent result = new Intent();
								
								// A missing or non-numeric status skips all branches and ends in
								// the else below with a server error.
								String status = uri.getQueryParameter("status");
								if (status != null && SdkManager.isNumeric(status)) {
									int statusCode = Integer.parseInt(status);
									// The server reports status 200 as success; any other number
									// goes only through the redirect/error mapping.
									if (statusCode == 200) {
										if (first.equals("user") && second.equals("auth")) {
											// 登录成功
											SdkManager.clearSession(activity);
											// 获取授权token和用户授权信息
											String accessToken = uri.getQueryParameter("access_token");
											String expiresIn = uri.getQueryParameter("expires_in");
											String userId = uri.getQueryParameter("user_id");
											String userName = uri.getQueryParameter("user_name");
											
											String authType = uri.getQueryParameter("auth_type");
											String authId = uri.getQueryParameter("auth_id");
											String authName = uri.getQueryParameter("auth_name");
											String authPass = uri.getQueryParameter("auth_pass");
											
											// The AuthInfo is filled from the query but not passed
											// on by the code that follows.
											AuthInfo au = new AuthInfo();
											au.setAuthType(authType);
											au.setAuthId(authId);
											au.setAuthName(authName);
											au.setAuthPass(authPass);
											
											// Login counts as successful only when expires_in is a
											// non-empty number; access_token itself is not
											// checked.
											isSucess = (expiresIn != null && expiresIn.length() != 0 && SdkManager.isNumeric(expiresIn));
											if (isSucess) {
												// The session is saved only after clearSession
												// removed the old one, so a failed check leaves no
												// session at all.
												SdkManager.saveSession(activity, userId, userName, accessToken, expiresIn, System.currentTimeMillis());
												
												// 关闭登录页面
												dialog.cancel();
												// 将AccessToken放入请求参数
												params.put("oauth_token", accessToken);
												// 恢复未完成的请求
												boolean isResume = activity.resumePending(params);
												// When no request is queued, the login flow ends
												// with RESULT_CODE_SESSION_CREATED (100). Otherwise
												// the replayed request gets the fresh token through
												// params.
												if (!isResume) {
													if (PivotActivity.sessionCallback != null) {
													}
													activity.finishWithResult(PivotActivity.RESULT_CODE_SESSION_CREATED, null);
												}
											} else {
												if (PivotActivity.sessionCallback != null) {
												}
												activity.finishWithResult(PivotActivity.RESULT_CODE_SESSION_INVALIDATED, null);
											}
										} else if (first.equals("payment")) {
											isSucess = true;
											// 关闭充值页面
											dialog.cancel();
											// Any payment action sets isSucess, so an unknown
											// second segment closes the page without finishing the
											// activity.
											if (second.equals("recharge")) {
												// A recharge reached from PurchaseTask's 2001 path
												// resumes the queued purchase here with the current
												// token.
												params.put("oauth_token", SdkManager.getAccessToken(activity));
												boolean isResume = activity.resumePending(params);
												if (!isResume) {
													if (PivotActivity.orderListener != null) {
													}
													
													// 没有未完成的请求，充值成功
													activity.finishWithResult(PivotActivity.RESULT_CODE_RECHARGED, null);
												}
											} else if (second.equals("pay_cash")) {
												result.putExtra("order_id", uri.getQueryParameter("order_id"));
												activity.finishWithResult(PivotActivity.RESULT_CODE_PURCHASED_CASH, result);
											}
										}
									}
									
									// 服务端返回错误，将错误码转换为返回值
									if (!isSucess && first.equals("redirect") && second.equals("error")) {
										int resultCode;
										// Example: /sdk/redirect/error?status=30000 maps to
										// RESULT_CODE_SESSION_INVALIDATED (110), while an unlisted
										// code such as 200 maps to RESULT_CODE_ERROR_SERVER
										// (1000).
										switch (statusCode) {
											case 10000:
												resultCode = PivotActivity.RESULT_CODE_ERROR_SERVER;
												break;
											case 20000:
												resultCode = PivotActivity.RESULT_CODE_ERROR_APP;
												break;
											case 30000:
												resultCode = PivotActivity.RESULT_CODE_SESSION_INVALIDATED;
												break;
											case 40000:
												resultCode = PivotActivity.RESULT_CODE_RECHARGE_INVALIDATED;
												break;
											case 50000:
												resultCode = PivotActivity.RESULT_CODE_PURCHASE_INVALIDATED;
												break;
											default:
												resultCode = PivotActivity.RESULT_CODE_ERROR_SERVER;
												break;
										}
										
										if (PivotActivity.sessionCallback != null) {
										}
										if (PivotActivity.orderListener != null) {
										}
										activity.finishWithResult(resultCode, null);
									}
								} else {
									// 状态参数为空或不是数字
									Log.e("VendorSDK", "Status is null or not numeric, Server Error, return status code : " + PivotActivity.RESULT_CODE_ERROR_SERVER);
									if (PivotActivity.sessionCallback != null) {
									}
									if (PivotActivity.orderListener != null) {
									}
									activity.finishWithResult(PivotActivity.RESULT_CODE_ERROR_SERVER, null);
								}
							}
						}
					}
				}
			}
		}
		
		// 如果拦截本次重定向，关闭Loading
		if (consumed) {
			dialog.loadingLayout.setVisibility(View.GONE);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}
	
	// 打开外部浏览器
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isBrowser = false;
		Uri uri = Uri.parse(url);
		if (uri != null && uri.getScheme() != null) {
			String browser = uri.getQueryParameter("browser");
			if(browser != null && "1".equals(browser)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				dialog.activity.startActivity(intent);
				isBrowser = true;
			}
		}
		return isBrowser ? true : super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		// 隐藏Loading
		if (dialog.loadingLayout.getVisibility() == View.VISIBLE) {
			// An intercepted URL hides the overlay on its own because super is skipped; this
			// covers pages that load normally.
			dialog.loadingLayout.setVisibility(View.GONE);
		}
		dialog.webView.requestLayout();
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The error is only logged. Every load error, including one for a sub-page, then ends the
		// flow below.
		Log.d("VendorSDK", "errorCode : " + errorCode);
		Log.d("VendorSDK", "description : " + description);
		Log.d("VendorSDK", "failingUrl : " + failingUrl);
		// 加载出错，一律返回服务端错误
		dialog.activity.finishWithResult(PivotActivity.RESULT_CODE_ERROR_SERVER, null);
	}
}
