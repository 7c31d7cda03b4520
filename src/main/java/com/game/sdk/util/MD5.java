/*
 * %02x pads each byte to two digits, so byte 0x0a becomes 0a. The checked exceptions are rethrown
 * as RuntimeException.
 */
package com.game.sdk.util;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * 字符串 UTF-8 编码后的 MD5，32 位小写十六进制
	 */
	public static String getMD5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
