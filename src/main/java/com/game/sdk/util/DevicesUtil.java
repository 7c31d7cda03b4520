/*
 * Static device and install details: package name, channel meta-data, model, OS release and two
 * UUIDs.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Build;

import com.game.sdk.http.utils.AppUtil;

import java.util.UUID;

public class DevicesUtil {
	/** 本次运行的 uuid */
	private static final String PUID = UUID.randomUUID().toString();

	public static String getpackageName(Context context) {
		return context.getPackageName();
	}

	public static String getChannel(Context context) {
		return AppUtil.getMetaValue(context, "channel");
	}

	/**
	 * 保存的 uuid，没有时为 null
	 */
	public static String getId(Context context) {
		return SpUtil.getData(context, Constant.UUID);
	}

	/**
	 * 保存的 uuid，没有时生成一个并保存
	 */
	public static String getUUID(Context context) {
		String id = getId(context);
		// Generated once and stored under Constant.UUID, so later calls and later runs return the
		// same value.
		if (id == null) {
			id = UUID.randomUUID().toString();
			SpUtil.setData(context, Constant.UUID, id);
		}
		return id;
	}

	public static String getPUID() {
		return PUID;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}
}
