/*
 * Order data a game builds and passes to GameSDK.pay. It holds who pays (uid, server, role id,
 * name and level), the game's own order number, the amount as a string, and two optional extras.
 */
package com.game.sdk.entity;

/**
 * 支付信息
 */
public class PayInfo {
	/**
	 * All values are strings, so the amount keeps whatever format the game writes, such as "6.00"
	 * in the example; ext and appstore_id stay null when unset.
	 */
	private String uid, server_id, role_id, role_name, role_level, cp_order_num, total_fee, ext, appstore_id;

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getServer_id() { return server_id; }
	public void setServer_id(String server_id) { this.server_id = server_id; }
	public String getRole_id() { return role_id; }
	public void setRole_id(String role_id) { this.role_id = role_id; }
	public String getRole_name() { return role_name; }
	public void setRole_name(String role_name) { this.role_name = role_name; }
	public String getRole_level() { return role_level; }
	public void setRole_level(String role_level) { this.role_level = role_level; }
	public String getCp_order_num() { return cp_order_num; }
	public void setCp_order_num(String cp_order_num) { this.cp_order_num = cp_order_num; }
	public String getTotal_fee() { return total_fee; }
	public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }
	public String getExt() { return ext; }
	public void setExt(String ext) { this.ext = ext; }
	public String getAppstore_id() { return appstore_id; }
	public void setAppstore_id(String appstore_id) { this.appstore_id = appstore_id; }
}
