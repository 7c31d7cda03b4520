/*
 * The fields have no setters; Gson fills them from the reply JSON and leaves null for absent keys.
 */
package com.game.sdk.http.response;

/**
 * 服务器的通用应答：state 为 "1" 表示成功，msg 为提示
 */
public class BindPhoneNumberResponse {
	private String state, msg;

	public String getState() { return state; }
	public String getMsg() { return msg; }
}
