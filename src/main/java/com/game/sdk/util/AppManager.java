/*
 * Process-wide singleton holding the activities passed to add, in the order they were added.
 */
package com.game.sdk.util;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK 打开的 Activity
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}
}
