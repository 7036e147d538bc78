package me.beldavia.sdk.model;

public final class AuthInfo {

	private String authType;
	private String authId;
	private String authName;
	private String authPass;

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public void setAuthPass(String authPass) {
		this.authPass = authPass;
	}
}
