/*
 * String-only front for SharedPreferenceUtil; the null default is not a Boolean, so getPreference
 * takes its string path.
 */
package com.game.sdk.util;

import android.content.Context;

public class SpUtil {
	public static void setData(Context context, String key, String value) {
		SharedPreferenceUtil.savePreference(context, key, value);
	}

	/**
	 * 没有保存时为 null
	 */
	public static String getData(Context context, String key) {
		return (String) SharedPreferenceUtil.getPreference(context, key, null);
	}
}
