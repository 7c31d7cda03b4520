/*
 * Reads and writes one private preferences file named game_sdk, with each value typed either
 * Boolean or String.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("game_sdk", Context.MODE_PRIVATE);
	}

	/**
	 * Boolean 按布尔值保存，其余按字符串保存
	 */
	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Any value that is not a Boolean is cast to String, so other types throw
			// ClassCastException.
			editor.putString(key, (String) value);
		}
		// commit writes synchronously, so the value is on disk when this method returns.
		editor.commit();
	}

	/**
	 * 按默认值的类型读取
	 */
	public static Object getPreference(Context context, String key, Object defValue) {
		if (defValue instanceof Boolean) {
			return sp(context).getBoolean(key, (Boolean) defValue);
		}
		return sp(context).getString(key, (String) defValue);
	}
}
