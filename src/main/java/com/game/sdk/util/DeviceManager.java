/*
 * Singleton that returns the telephony device id. When that id is null or access is refused, it
 * returns a UUID kept in preferences instead.
 */
package com.game.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceManager {
	private static final DeviceManager instance = new DeviceManager();

	public static DeviceManager getInstance() {
		return instance;
	}

	/**
	 * 设备的 IMEI；读不到（无权限或新系统）时用保存的 uuid
	 */
	public String getImei(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// A missing permission is logged and then handled like a null id.
			L.e("imei", e.getMessage());
		}
		return imei != null ? imei : DevicesUtil.getUUID(context);
	}
}
