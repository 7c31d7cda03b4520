/*
 * Serves as the single entry point a game calls into. init reads a channel marker from the
 * installed APK, or falls back to device helpers, fills the GameParams and shares them with
 * GameApplication and preferences, and later calls depend on that object. Login, register, account
 * and pay open SDK dialogs or activities, handing on a callback or intent extras built from
 * GameParams. dataActive and enterdata post signed form data through JHttpClient. logout notifies
 * a listener, hides the floating menu and broadcasts a logout action.
 */
package com.game.sdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.GameParams;
import com.game.sdk.entity.PayInfo;
import com.loopj.android.http.RequestParams;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.ui.AccountManagerFragment;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DeviceManager;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.FloatMenuManager;
import com.game.sdk.widget.GameWebviewDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.PayActivity;
import com.game.sdk.widget.Register;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 集成SDK的类
 * 
 */
public class GameSDK {
	/**
	 * Set only by init. checkInitSDK treats null as not initialized, and pay, active and enterdata
	 * read its key, game id and package fields.
	 */
	private GameParams mGameParams;
	private static GameSDK mCSGameSDK = null;
	private String packagename;
	private String sign;
	private String item;
	/**
	 * Static, so each setOnLogoutListener call replaces the one listener read through
	 * GameSDK.listener.
	 */
	public static LogoutListener listener;
	
	public void setOnLogoutListener(LogoutListener listener){
			this.listener  = listener;
	}
	
	public interface  LogoutListener{
		void onLogout();
	}
	

	/**
	 * 是以单例模式
	 */
	private GameSDK() {

	}
   public  void  setLogoutListener(AccountManagerFragment.AccountManagerListener listener){}
   /**
    * The order is fixed: the caller's listener hears of the logout before the floating menu is
    * hidden and the broadcast goes out. A null listener is skipped.
    */
   public void   logout(Context context,AccountManagerFragment.AccountManagerListener accountManager){
	   if(accountManager!=null){
		   accountManager.onLogoutListener();
	   
	   }
	   //第一步，隐藏悬浮窗
	   FloatMenuManager.getInstance().hideFloatMenu();
	   //第二步，发送登出广播到游戏登录界面
	   Intent intent=new Intent("com.game.sdk.logout");
	   // Receivers registered for the action com.game.sdk.logout get it; no extras are attached.
	   context.sendBroadcast(intent);
   }
	/**
	 * 返回sdk对象
	 * 
	 * @return
	 */
	public static GameSDK defaultSDK() {
		// Lazy singleton: the unlocked check skips locking once the instance exists, and the
		// second check inside the lock stops two threads that both saw null from each creating an
		// instance.
		if (mCSGameSDK == null) {
			synchronized (GameSDK.class) {
				if (mCSGameSDK == null) {
					mCSGameSDK = new GameSDK();
				}
			}
		}
		return mCSGameSDK;
	}
	
	/**
	 * 登录
	 * 
	 * @param context
	 * @param callback
	 */
	public void login(Context context, final SDKCallback<LoginResponse> callback) {
		// Throws RuntimeException before init. The package name is split on underscores and its
		// first part names the login file, e.g. abc_demo reads the file abc.
		checkInitSDK();
		String packname=mGameParams.getPackage_name();
		String[] parts = packname.split("_");
		if (parts != null) {
			String filename = parts[0];
			CommonUtil.getLastLoginAccount(filename);
		}

		Login login = new Login(context);
		login.setCallback(callback);
		login.show();
	}
	
	public void setMoreGame(Context context,boolean isOn){
		SharedPreferenceUtil.savePreference(context, "moreGame", isOn);
	}
	/**
	 * 注册
	 * 
	 * @param context
	 * @param callback
	 */
	public void register(Context context,
			final SDKCallback<LoginResponse> callback) {
		checkInitSDK();
		L.e("登录", "－－－－");
		String packname=mGameParams.getPackage_name();
		String[] parts = packname.split("_");
		if (parts != null) {
			String filename = parts[0];
			Account account = CommonUtil
					.getLastLoginAccount(filename);
			// A saved account with a non-empty password goes to the Login dialog. No account, or
			// one without a password, opens Register instead, and either way the same callback
			// gets the result.
			if (account != null
					&& !TextUtils.isEmpty(account
							.getPassword())) {
				// 自动登录
				Login login = new Login(context);
				login.setCallback(callback);
				login.show();
			

			} else {
				// 注册新账户
				Register register = new Register(context);
				register.setCallback(callback);
				register.show();
			}
		} else {
			Register register = new Register(context);
			register.setCallback(callback);
			register.show();
		}
	}

	/**
	 * Guards the entry points that need init. It only checks that init ran, not that the
	 * parameters are complete.
	 */
	private void checkInitSDK() {
		if (mGameParams == null) {
			throw new RuntimeException("请初始化SDK");
		}
	}

	/**
	 * 初始化sdk
	 * 
	 * @param context
	 * @param mGameParams
	 */
	public void init(Context context, GameParams mGameParams) {
		// getChannel must run first: it fills packagename and channel from an APK entry, and when
		// it finds one these set the package name and referer; otherwise DevicesUtil supplies
		// both.
		getChannel(context);
		if (packagename != null) {
			mGameParams.setPackage_name(packagename);
			mGameParams.setReferer(channel);
		} else {
			mGameParams.setPackage_name(DevicesUtil.getpackageName(context));
			mGameParams.setReferer(DevicesUtil.getChannel(context));
		}
		((GameApplication) context.getApplicationContext())
				.setGameParams(mGameParams);
		// The application context must be a GameApplication, or the cast above throws
		// ClassCastException before this field is set, leaving the SDK uninitialized.
		this.mGameParams = mGameParams;
		// getFile reads this saved value back, so the save has to come first.
		SpUtil.setData(context, "packagename", this.mGameParams.getPackage_name());
		getFile(context);
	}
     /**
      * Saves as loginfile the part of the saved package name before the first underscore, e.g.
      * abc_demo gives abc. Any exception, such as a missing saved value, is caught and shown as a
      * message.
      */
     private void getFile(Context context){
		try{
			String packname = SpUtil.getData(context, "packagename");
			String[] parts = packname.split("_");
			if (parts != null) {
				String filename = parts[0];
				Log.e("filename", filename);
				SpUtil.setData(context, "loginfile", filename);
			}
		}catch(Exception e){
			e.printStackTrace();
			CommonUtil.showMessage(context, "数据解析失败"); 
		}
    	 
     }
   String channelEntry;
   String channel;
   /**
    * Scans the installed APK for the first entry whose name starts with "META-INF/channel". Its
    * results go into the packagename and channel fields, not just the return value. A match found
    * by an earlier call stays in channelEntry.
    */
   private String getChannel(Context context) {
		String source = "";
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String start = "META-INF/channel";
		ZipFile zipfile = null;
		try {
			// The zip is opened only to list entry names, and finally closes it whether or not the
			// scan throws. An IOException leaves channelEntry as it was.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(start)) {
					channelEntry = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(zipfile != null){
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(channelEntry != null){
			// Example: META-INF/channel_abc_demo___ch7 splits on the triple underscore into
			// META-INF/channel_abc_demo and ch7. The part after the slash is channel_abc_demo, and
			// dropping its first part and that underscore leaves packagename abc_demo; channel is
			// ch7 and the return value is META-INF/channel_abc_demo.
			String[] split = channelEntry.split("___");
			// An entry without the triple underscore leaves packagename and channel untouched and
			// returns the empty source. The name after the slash needs an underscore, or substring
			// throws, and nothing here catches it.
			if (split != null && split.length >= 2) {
				String[] head = split[0].split("/");
				// 处理name;
				String name = head[1];
				String[] nameParts = name.split("_");
				packagename=name.substring(nameParts[0].length()+1);

				// 处理渠道
				channel = split[1];

				// 取出渠道前的拼接个字段名
				source = split[0];

			}
		}
		
		return source;
	}
	/**
	 * 进入游戏绑定账户
	 */
	public void account(Context context) {
		checkInitSDK();
		Intent intent = new Intent(context, AccountDialog.class);
		context.startActivity(intent);
	}

	/**
	 * 调起支付
	 * 
	 * @param context
	 * @param mPayInfo
	 */
	public void pay(Context context, PayInfo mPayInfo) {
		// A null PayInfo returns quietly. Errors after that, including the uninitialized-SDK
		// RuntimeException, are caught and only printed, so no failure is reported to the caller.
		if (null == mPayInfo) {
			return;
		}
		try {
			checkInitSDK();
			Intent intent = new Intent();
			intent.setClass(context, PayActivity.class);
			// PayActivity reads these extras by key. Order and role fields come from PayInfo, and
			// game and package fields from the GameParams set by init.
			intent.putExtra("uid", mPayInfo.getUid());
			intent.putExtra("game_id", mGameParams.getGameId());
			intent.putExtra("package_name", mGameParams.getPackage_name());
			intent.putExtra("package_version", mGameParams.getPackage_version());
			intent.putExtra("server_id", mPayInfo.getServer_id());
			intent.putExtra("role_id", mPayInfo.getRole_id());
			intent.putExtra("role_name", mPayInfo.getRole_name());
			intent.putExtra("role_level", mPayInfo.getRole_level());
			intent.putExtra("cp_order_num", mPayInfo.getCp_order_num());
			intent.putExtra("total_fee", mPayInfo.getTotal_fee());
			intent.putExtra("ext", mPayInfo.getExt());
			intent.putExtra("appstore_id", mPayInfo.getAppstore_id());
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取最后登录的账号
	 * 
	 * @return
	 */
	public Account getLastLoginAccount() {
		// Reads the login file of the package-name prefix, the one that login and register use.
		Account account = CommonUtil.getLastLoginAccount(mGameParams.getPackage_name().split("_")[0]);
		return account;
	}

	/**
	 * 数据激活
	 * 
	 * @param context
	 */
	public void dataActive(Context context) {
		// data_active stays false until an activation post succeeds, so each call repeats the
		// activation until one success is recorded.
		Boolean isActive = (Boolean) SharedPreferenceUtil.getPreference(
				context, "data_active", false);//保证激活次数
		String value = DevicesUtil.getId(context);
		if (value == null) {
			DevicesUtil.getUUID(context);
			L.e("id", "null");
		}

		if (!isActive) {
			active(context);
		}
	}

	private void active(Context context) {
		try {
			RequestParams params = new RequestParams();
			// Seconds are the first ten digits of the millisecond time, e.g. 1234567890123 gives
			// 1234567890. This holds while the millisecond value has thirteen digits.
			String time = System.currentTimeMillis() + "";
			String seconds = time.substring(0, 10);// 取秒级时间戳
			String device_imei = DeviceManager.getInstance()
					.getImei(context);
			String device_name = DevicesUtil.getPhoneModel();
			String device_version = DevicesUtil.getSysVersion();
			String uuid = DevicesUtil.getPUID();
			String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String sdk_version = "1.0";
			String game_id=mGameParams.getGameId();
			params.put("device_type", "2");
			params.put("device_id", device_imei);
			params.put("device_name", device_name);
			params.put("device_version", device_version);
			params.put("uuid", uuid);
			params.put("channel_id",mGameParams.getReferer());
			params.put("package_name", mGameParams.getPackage_name());
			params.put("package_version", package_version);
			params.put("sdk_version", sdk_version);
			params.put("game_id", game_id);
			params.put("time", seconds);

			// The fields are listed again as pairs only to build the signature: HashMapUtil.sort
			// turns them into a string, the key is put in front, and its MD5 goes in as sign. A
			// field added to params must also be added here, or it is left out of the signature.
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("device_type", "2"));
			data.add(new BasicNameValuePair("device_id", device_imei));
			data.add(new BasicNameValuePair("device_name", device_name));
			data.add(new BasicNameValuePair("device_version", device_version));
			data.add(new BasicNameValuePair("uuid", uuid));
			data.add(new BasicNameValuePair("channel_id", mGameParams.getReferer()));
			data.add(new BasicNameValuePair("package_name", mGameParams.getPackage_name()));
			data.add(new BasicNameValuePair("package_version", package_version));
			data.add(new BasicNameValuePair("sdk_version", sdk_version));
			data.add(new BasicNameValuePair("game_id", game_id));
			data.add(new BasicNameValuePair("time", seconds));

			String sign = HashMapUtil.sort(data);
			sign = MD5.getMD5(key + sign);
			params.put("sign", sign);
			L.e("dataActive", "________");
			String url = Constant.DATA_ACTIVE;
			DataCallback<String> callback = new DataCallback<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String t) {
					Log.e("active", "data:" + t);
					// Recording activation only on success keeps dataActive retrying after a
					// failure.
					SharedPreferenceUtil.savePreference(context,
							"data_active", true);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Exception error) {
				}

				@Override
				public void onFinish() {
				}

			};
			JHttpClient.post(context, url, params, String.class, callback);
		} catch (Exception e) {
			// Exceptions while building the request, such as a null GameParams before init, are
			// caught and shown as a message.
			e.printStackTrace();
			CommonUtil.showMessage(context, "数据解析失败");
		}

	}

	public void SdkSetServerID(Context context, String id) {
		// Stores the server id on GameParams; like other uses of mGameParams, this throws
		// NullPointerException before init.
		mGameParams.setDeveloperServer(id);
	}

	/**
	 * 角色接口
	 * 
	 * @param context
	 * @param entrydata
	 */
	public void enterdata(Context context, Entrydata entrydata) {
		// Nothing is caught in this method, so a null entrydata or an uninitialized SDK throws to
		// the caller. The signing works the same way as in active.
		RequestParams params = new RequestParams();
		String time = System.currentTimeMillis() + "";
		time = time.substring(0, 10);
		String uid = entrydata.getUid();
		String server_id = entrydata.getServer_id();
		String server_name = entrydata.getServer_name();
		String role_id = entrydata.getRole_id();
		String role_name = entrydata.getRole_name();
		String role_level = entrydata.getRole_level();
		String update_time = entrydata.getUpdate_time();
		String key = mGameParams.getKey();
		String game_id=mGameParams.getGameId();

		params.put("uid", uid);
		params.put("server_id", server_id);
		params.put("server_name", server_name);
		params.put("role_id", role_id);
		params.put("role_name", role_name);
		params.put("role_level", role_level);
		params.put("update_time", update_time);
		params.put("game_id", game_id);
		params.put("time", time);

		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("uid", uid));
		data.add(new BasicNameValuePair("server_id", server_id));
		data.add(new BasicNameValuePair("server_name", server_name));
		data.add(new BasicNameValuePair("role_id", role_id));
		data.add(new BasicNameValuePair("role_name", role_name));
		data.add(new BasicNameValuePair("role_level", role_level));
		data.add(new BasicNameValuePair("update_time", update_time));
		data.add(new BasicNameValuePair("game_id", game_id));
		data.add(new BasicNameValuePair("time", time));
		String sign = HashMapUtil.sort(data);
		sign = MD5.getMD5(key + sign);
		params.put("sign", sign);

		String url = Constant.ENTER_DATA;
		DataCallback<String> callback = new DataCallback<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String t) {
				Log.e("TAG", "enterdata:" + t);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Exception error) {

			}

			@Override
			public void onFinish() {

			}

		};
		// The response is only logged and failures are ignored, so nothing reports back to the
		// game.
		JHttpClient.post(context, url, params, String.class, callback);
		L.e("enterdata", "-------");
	}

	/**
	 * sdk启动接口
	 * 
	 * @param context
	 */
	public void loginCheck(Context context) {
		// Posts with no parameters. Only a failure response is examined: each header is logged,
		// and a server_time header's value is logged again.
		String url = Constant.LOGIN_CHECK;
		JHttpClient.post(context, url, null, String.class,
				new DataCallback<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String t) {
					
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception error) {
						for (int i = 0; i < headers.length; i++) {

							Header header = headers[i];
							Log.e("values", "header name:" + header.getName()
									+ "value:" + header.getValue());
							if (header.getName().equals("server_time")) {
								String time = header.getValue();
								L.e("server_time", time);
							}
						}

					}

					@Override
					public void onFinish() {

					}

				});

	}

	/**
	 * 游戏内置容器广告
	 * 
	 * @param context
	 * @param url
	 */
	public void webview(Context context, String url) {
		// Shows the page at url in an in-game dialog; this method does not call checkInitSDK.
		GameWebviewDialog dialog = new GameWebviewDialog(context, url);
		dialog.show();
		
	};
	
	public void fLoat(Context context,String uid,String token){
		
			// Shows the floating menu with the given uid and token; logout hides it again.
			FloatMenuManager.getInstance().showFloatMenu(context, 120, 0,uid,token);
		
	}

}
