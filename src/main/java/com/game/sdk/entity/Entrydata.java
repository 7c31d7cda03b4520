/*
 * Role record a game fills after login and passes to GameSDK.enterdata: the uid from login plus
 * server id and name, role id, name and level, all kept as strings.
 */
package com.game.sdk.entity;

/**
 * 角色信息
 */
public class Entrydata {
	/**
	 * update_time is the only field the example game leaves unset, so it stays null there.
	 */
	private String uid, server_id, server_name, role_id, role_name, role_level, update_time;

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getServer_id() { return server_id; }
	public void setServer_id(String server_id) { this.server_id = server_id; }
	public String getServer_name() { return server_name; }
	public void setServer_name(String server_name) { this.server_name = server_name; }
	public String getRole_id() { return role_id; }
	public void setRole_id(String role_id) { this.role_id = role_id; }
	public String getRole_name() { return role_name; }
	public void setRole_name(String role_name) { this.role_name = role_name; }
	public String getRole_level() { return role_level; }
	public void setRole_level(String role_level) { this.role_level = role_level; }
	public String getUpdate_time() { return update_time; }
	public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
