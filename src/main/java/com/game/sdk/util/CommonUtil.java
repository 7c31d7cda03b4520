/*
 * Keeps the saved login accounts as a JSON array in a file on external storage, newest first, and
 * also offers toast and password-input helpers. Every change reads the whole list through
 * getAllAccount, edits it in memory and writes the whole list back with save.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.entity.Account;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CommonUtil {

	/**
	 * 登录文件放在外部存储的 SAVE_DIR 目录下，以包名前缀命名，同前缀的游戏共用
	 */
	private static File loginFile(String file) {
		return new File(Environment.getExternalStorageDirectory(), Constant.SAVE_DIR + "/" + file);
	}

	/**
	 * 登录文件中的全部账号，最近登录的在前
	 */
	public static List<Account> getAllAccount(String file) {
		// A missing or unreadable file yields an empty list. A file holding JSON null gives a null
		// array, which also ends as an empty list.
		List<Account> accounts = new ArrayList<Account>();
		try {
			FileReader reader = new FileReader(loginFile(file));
			Account[] saved = new Gson().fromJson(reader, Account[].class);
			reader.close();
			if (saved != null) {
				accounts.addAll(Arrays.asList(saved));
			}
		} catch (IOException e) {
			// 还没有登录文件
		}
		return accounts;
	}

	public static Account getLastLoginAccount(String file) {
		List<Account> accounts = getAllAccount(file);
		// Index 0 is the newest entry because saveLoginAccount inserts there.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	private static void save(List<Account> accounts, String file) {
		File loginFile = loginFile(file);
		// Creates the SAVE_DIR folder on first save so the writer can open the file.
		loginFile.getParentFile().mkdirs();
		try {
			FileWriter writer = new FileWriter(loginFile);
			writer.write(new Gson().toJson(accounts));
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存登录的账号，放到最前面
	 */
	public static void saveLoginAccount(Context context, String userName, String password, String file) {
		// Example: the file holds [b, a]; logging in as a removes a and inserts it first, giving
		// [a, b], so no user name appears twice.
		List<Account> accounts = getAllAccount(file);
		remove(accounts, userName);
		accounts.add(0, new Account(userName, password));
		save(accounts, file);
	}

	public static void updateLoginAccount(String userName, String password, String file) {
		List<Account> accounts = getAllAccount(file);
		for (Account account : accounts) {
			// Only the password changes and the order stays; an unknown name still rewrites the
			// file with the same content.
			if (account.getUserName().equals(userName)) {
				account.setPassword(password);
			}
		}
		save(accounts, file);
	}

	public static void deleteLoginAccount(String userName, String file) {
		List<Account> accounts = getAllAccount(file);
		remove(accounts, userName);
		save(accounts, file);
	}

	private static void remove(List<Account> accounts, String userName) {
		for (Iterator<Account> it = accounts.iterator(); it.hasNext();) {
			// Removes every entry with that name, not only the first.
			if (it.next().getUserName().equals(userName)) {
				it.remove();
			}
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static String getMobileIMIE(Context context) {
		return DeviceManager.getInstance().getImei(context);
	}

	/**
	 * 两次输入的密码不能为空且必须相同，否则提示并返回 false
	 */
	public static boolean checkPasswordSameFormat(Context context, String password, String repeatPassword) {
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeatPassword)) {
			showMessage(context, "密码不能为空");
			return false;
		}
		if (!password.equals(repeatPassword)) {
			showMessage(context, "两次输入的密码不一致");
			return false;
		}
		return true;
	}
}
