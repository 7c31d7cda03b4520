/*
 * Looks names up with getIdentifier in the context's package, so callers work from resource names
 * instead of R constants.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名字取资源 id，没有时为 0
 */
public class ResourceUtil {
	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
