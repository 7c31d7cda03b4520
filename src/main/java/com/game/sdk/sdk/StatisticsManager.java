/*
 * Keeps the channel and ad parameter in shared preferences under the keys channel and ad_param.
 * Setters go through the lazily created singleton. The static getters read the stored value and
 * fall back to what AppUtil.getMetaValue returns for the same name when that value is missing or
 * empty.
 */
package com.game.sdk.sdk;

import android.content.Context;

import com.game.sdk.http.utils.AppUtil;
import com.game.sdk.util.SharedPreferenceUtil;

/**
 *
 *	数据统计管理器
 */
public class StatisticsManager {
	private static StatisticsManager statisticsManager = null;
	
	public static StatisticsManager getInstance() {
		if(statisticsManager == null) {
			synchronized (StatisticsManager.class) {
				if(statisticsManager== null) {
					statisticsManager = new StatisticsManager();
				}
			}
		}
		return statisticsManager;
	}
	//channelID,就是收集到channel的值
	public void setReferer(Context context,String referer) {
		SharedPreferenceUtil.savePreference(context, "channel", referer);
	}
	
	public static String getReferer(Context context) {
		String referer = (String) SharedPreferenceUtil.getPreference(context, "channel", "");
		// An empty string, the default when nothing was saved, counts as unset, so saving an empty
		// referer also falls back.
		if(referer == null || referer.equals("")) {
			referer = AppUtil.getMetaValue(context, "channel");
		}
		return referer;
	}
	//广告参数,就是收集到ad_param的值
	public void setAdParam(Context context,String adParam) {
		SharedPreferenceUtil.savePreference(context, "ad_param", adParam);
	}
	
	public static String getAdParam(Context context) {
		String adParam = (String) SharedPreferenceUtil.getPreference(context, "ad_param", "");
		if(adParam == null || adParam.equals("")) {
			adParam = AppUtil.getMetaValue(context, "ad_param");
		}
		return adParam;
	}
	
}
