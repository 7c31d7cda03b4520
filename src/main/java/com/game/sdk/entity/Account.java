/*
 * Plain holder for one saved login, written to and read from the login file as JSON. type has no
 * setter, so it keeps its initial value unless the JSON supplies one.
 */
package com.game.sdk.entity;

/**
 * 登录文件中保存的账号
 */
public class Account {
	private String userName, password;
	private String type = "";

	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() { return userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getType() { return type; }
}
