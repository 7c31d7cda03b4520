/*
 * Holds one cookie list in a static field; each call replaces the previous list.
 */
package com.game.sdk.util;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class Util {
	private static List<Cookie> cookies;

	public static void setCookies(List<Cookie> cookies) {
		Util.cookies = cookies;
	}
}
