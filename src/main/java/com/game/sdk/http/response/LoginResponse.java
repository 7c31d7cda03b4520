/*
 * Adds the login fields to the common state and msg; Gson maps a login reply onto it and leaves
 * absent fields null.
 */
package com.game.sdk.http.response;

/**
 * 登录应答：成功时带回 uid、token 和 session_id
 */
public class LoginResponse extends BindPhoneNumberResponse {
	private String uid, token, session_id;

	public String getUid() { return uid; }
	public String getToken() { return token; }
	public String getSession_id() { return session_id; }
}
