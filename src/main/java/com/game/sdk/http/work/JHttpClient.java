/*
 * Wraps one static AsyncHttpClient, so headers added once apply to every later request. post
 * adapts loopj's text handler to DataCallback: it forwards start and finish and turns the body
 * into the caller's type. It also normalizes the failure arguments, so callbacks never receive
 * null headers or an error that is not an Exception.
 */
package com.game.sdk.http.work;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 所有请求共用的一个 AsyncHttpClient
 */
public class JHttpClient {
	/**
	 * Shared by all callers; headers added here stay for the life of the process.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void addHeader(String name, String value) {
		client.addHeader(name, value);
	}

	public static void get(String url, RequestParams params, TextHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	/**
	 * clazz 为 String 时把原始应答交给 callback，否则把应答的 JSON 映射成 clazz
	 */
	public static <T> void post(Context context, String url, RequestParams params,
			final Class<T> clazz, final DataCallback<T> callback) {
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				T data;
				try {
					// For String.class, clazz.cast returns the same string. Other types go through
					// Gson, and a body that is not valid JSON for clazz is reported through
					// onFailure instead of onSuccess.
					data = clazz == String.class ? clazz.cast(responseString)
							: new Gson().fromJson(responseString, clazz);
				} catch (JsonParseException e) {
					callback.onFailure(statusCode, headers, responseString, e);
					return;
				}
				callback.onSuccess(statusCode, headers, data);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// 没有应答（如连不上服务器）时 loopj 给的 headers 为 null，回调拿到空数组
				callback.onFailure(statusCode, headers == null ? new Header[0] : headers, responseString,
						throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		});
	}
}
