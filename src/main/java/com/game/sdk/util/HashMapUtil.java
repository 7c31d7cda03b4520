/*
 * Builds signed request parameters. Each value goes into a RequestParams and, in parallel, into a
 * list that is sorted by name and joined into the string the MD5 sign covers.
 */
package com.game.sdk.util;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HashMapUtil {

	/**
	 * 按参数名排序拼成 name=value&name=value。值为 null 的参数 RequestParams 不发送，这里也不拼
	 */
	public static String sort(List<NameValuePair> data) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(data);
		Collections.sort(pairs, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (pair.getValue() != null) {
				sb.append(sb.length() == 0 ? "" : "&").append(pair.getName()).append('=').append(pair.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * 由 name, value, name, value... 组装请求参数，加上秒级的 time 和 sign = MD5(key + 排序后的参数)
	 */
	public static RequestParams sign(String key, String... nameValues) {
		RequestParams params = new RequestParams();
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		// nameValues must alternate name and value; two extra slots are added for time.
		String[] all = Arrays.copyOf(nameValues, nameValues.length + 2);
		all[nameValues.length] = "time";
		// Takes the first 10 digits of the millisecond clock, which is whole seconds while the
		// clock has 13 digits.
		all[nameValues.length + 1] = (System.currentTimeMillis() + "").substring(0, 10);
		for (int i = 0; i < all.length; i += 2) {
			params.put(all[i], all[i + 1]);
			data.add(new BasicNameValuePair(all[i], all[i + 1]));
		}
		// Example: uid=5 and game=g7 give sign = MD5(key + "game=g7&time=…&uid=5"). sign itself is
		// not part of what is hashed.
		params.put("sign", MD5.getMD5(key + sort(data)));
		return params;
	}
}
