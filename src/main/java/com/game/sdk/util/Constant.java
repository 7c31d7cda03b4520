/*
 * Holds the SDK's endpoint URLs, broadcast action names and fixed flags. The user and pay base
 * URLs come from system properties with built-in defaults. The endpoints built here append a ct/ac
 * query to one of those two bases.
 */
package com.game.sdk.util;

public class Constant {
	/**
	 * The derived URLs below are concatenated once, when the class loads. Reassigning either
	 * domain afterwards changes none of them. The system properties sdk.user_domain and
	 * sdk.pay_domain point them at another server.
	 */
	public static String USER_DOMAIN = System.getProperty("sdk.user_domain", "https://user.sdk-host.example/");
	public static String PAY_DOMAIN = System.getProperty("sdk.pay_domain", "https://pay.sdk-host.example/");

	public static final int THREAD_NUMBER = 3; // 下载线程数
	public static final String SAVE_DIR = "HJSDK1.0";
	public static final String MODIFY_PASSWORD = USER_DOMAIN + "?ct=safe&ac=modifyPwd";
	public static final String FIND_EMAIL_PASSWORD = "";

	public static final String AO_LOGIN = "";

	public static final String QQ_GROUP = "";

	/**
	 * Several actions share a query. PHONE_LOGIN and REGISTER both use ac=reg, and BIND_QUESTION
	 * and MODIFY_PASSWORD both use ac=modifyPwd, so each pair hits the same server action.
	 */
	public static final String LOGIN = USER_DOMAIN + "?ct=user&ac=login";
	public static final String REGISTER = USER_DOMAIN + "?ct=user&ac=reg";
	public static final String FIND_PASSWORD = USER_DOMAIN
			+ "?ct=user&ac=resetPwd";
	public static final String PHONE_LOGIN = USER_DOMAIN
			+ "?ct=user&ac=reg";// 手机号登录
	public static final String PHONE_LOGINCODE = USER_DOMAIN
			+ "?ct=user&ac=verity";// 手机号登录获取验证码
	public static final String BIND_PHONE = USER_DOMAIN
			+ "?ct=safe&ac=bind";// 手机绑定
	public static final String BIND_PHONE_CODE = USER_DOMAIN
			+ "?ct=safe&ac=verity";// 手机号绑定获取验证码
	public static final String BIND_QUESTION = USER_DOMAIN
			+ "?ct=safe&ac=modifyPwd";// 绑定密保问题
	public static final String BIND_ID = USER_DOMAIN
			+ "?ct=safe&ac=realAuth";// 绑定身份证
	public static final String LOGOUT = USER_DOMAIN
			+ "?ct=safe&ac=quit";
	/**
	 * DATA_ACTIVE and the other non-final URL fields can be reassigned at run time, and code that
	 * reads them afterwards sees the new value.
	 */
	public static String DATA_ACTIVE = USER_DOMAIN
			+ "?ct=user&ac=active";// 数据激活
	public static String REGISTER_PASSWORD = USER_DOMAIN
			+ "?ct=user&ac=init";// 初始化密码
	/**
	 * Unlike the others, this appends a path, time.php, after the domain rather than a ct/ac
	 * query.
	 */
	public static String LOGIN_CHECK = USER_DOMAIN
			+ "time.php";// 时间戳--判断token是否有效
	public static String ENTER_DATA = USER_DOMAIN + "?ct=user&ac=role";// 上传角色信息
	public static String JQ_YIBAO_PAY = "";

	public static String PAY = PAY_DOMAIN + "?ct=pay&ac=preOrder";

	public static String QQ_LOGIN = "";

	/**
	 * Action strings for the SDK's broadcasts about password changes, phone binding and logout.
	 */
	public static final String MODIFY_PASSWORD_RECEIVER = "com.game.sdk.modifypasswordreceiver";
	public static final String BIND_PHONE_RECEIVER = "com.game.sdk.bindphonereceiver";
	public static final String LOGOUT_RECEIVER = "com.game.sdk.logout";

	public static String BULLETIN = ""; // 游戏公告

	public static String ALL_GAME = ""; // 全部游戏

	

	public static String IP_ADDRESS = ""; // 获取登录用户ip地址

	public static String USER_INFO = ""; // 用户信息

	public static String GAME_SERVICE = ""; // 游戏阶段初始化接口

	public static String DWONLOAD_STATISTICS = ""; // 下载热点游戏统计

	/**
	 * Ends with '&' so a caller can append game=<id> directly, which is what MoreGameFragment
	 * does.
	 */
	public static String JOINQQGROUP = USER_DOMAIN + "?ct=game&ac=qqGroup&"; // 加入QQ群

	public static String PAY_DATA = ""; //支付

	public static String CUSTOMER_SERVICE = ""; // 客服入口

	
	/**
	 * NUMBER and SUCCESS share the value "1". QuestionFindFragment compares the reset response
	 * state against SUCCESS.
	 */
	public static final String NUMBER = "1"; // token过期的标志
	public static final String SUCCESS = "1";
	 
	// 广播消息字段
	public static final String BROADCAST = "";

	public static final String UUID = "uuid";
	

	public static final String TIME = "";
}
