/*
 * Callback that JHttpClient.post drives: onStart first, then one of onSuccess or onFailure, then
 * onFinish.
 */
package com.game.sdk.http.work;

import org.apache.http.Header;

/**
 * JHttpClient 的请求回调，T 为 String 时是原始应答，否则是应答 JSON 映射成的对象
 */
public interface DataCallback<T> {
	void onStart();

	void onSuccess(int statusCode, Header[] headers, T data);

	void onFailure(int statusCode, Header[] headers, String responseString, Exception error);

	void onFinish();
}
