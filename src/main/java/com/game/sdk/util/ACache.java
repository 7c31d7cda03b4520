/*
 * Stores each string value in its own file, named by the key, under an ACache folder in the app
 * cache directory. Every call to get creates a new instance over the same folder.
 */
package com.game.sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 应用缓存目录下的键值缓存，每个键一个文件
 */
public class ACache {
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		try {
			// Overwrites any earlier value for the key; write errors are only printed.
			FileWriter writer = new FileWriter(new File(mDir, key));
			writer.write(value);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有缓存时为 null
	 */
	public String getAsString(String key) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(mDir, key)));
			// Only the first line of the file is returned.
			String value = reader.readLine();
			reader.close();
			return value;
		} catch (IOException e) {
			return null;
		}
	}
}
