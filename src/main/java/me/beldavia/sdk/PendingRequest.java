package me.beldavia.sdk;

/**
 * 登录前记下的充值或购买请求，登录成功后由PivotActivity恢复
 */
public final class PendingRequest {

	private String url;
	private RequestParams args;
	private int requestType;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestParams getArgs() {
		return args;
	}

	public void setArgs(RequestParams args) {
		this.args = args;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
