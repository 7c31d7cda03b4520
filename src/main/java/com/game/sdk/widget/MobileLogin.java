/*
 * Runs the phone-number login dialog: the user types a phone number, requests a verification code,
 * then submits number, password and code to sign in. Both requests follow one pattern: fill
 * RequestParams, copy the same fields into a NameValuePair list, and sign with the MD5 of the game
 * key followed by the string HashMapUtil.sort builds from that list. processLogic must load
 * mGameParams before either request, since both read the key and game id from it. A successful
 * code request starts the shared 60-second timer that locks the resend button. A successful login
 * caches the session id, notifies mCallback and saves the account locally.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DeviceManager;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.Security;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

public class MobileLogin extends BaseDialog {

	private EditText mEtphoneNumber;
	private EditText mEtValidate;
	private EditText mEtpassword;
	private Button mBtnBind;
	private Button mBtnValidateCode;
	private TextView mLogin;
	private TextView mAgreement;
	private CheckBox mCbxJQProtocol;
	private SDKCallback<LoginResponse> mCallback;
	private boolean mIsMobileLogin;
	/**
	 * Holds the part of the package name before the first underscore; it is set on a successful
	 * login and passed to saveLoginAccount as the file to write.
	 */
	private String filename;
	private Account mLastLoginAccount;

	private String passwords;

	private String device_imei;

	/**
	 * Holds the encrypted device-and-response string that AutoLogin produces; mobileLogin declares
	 * its own local of the same name and never touches this field.
	 */
	private String password;
	/**
	 * Holds the latest text of the code field, which the TextWatcher copies in on every edit;
	 * mobileLogin reads the EditText directly instead.
	 */
	private String etcode;

	/**
	 * Mirrors the agreement checkbox and starts true to match the checked state set in
	 * findViewById; mobileLogin refuses to send while it is false.
	 */
	private boolean mAgreementChecked = true;
	private GameParams mGameParams;

	public MobileLogin(Context context) {
		super(context, 0.9f);
	}

	/**
	 * The callback receives the login response on success. It may be null, which mobileLogin
	 * checks before calling it, and acLogin passes it on to the Login dialog.
	 */
	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsMobileLogin = isAutoLogin;
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view's id against ids looked up by resource name, so these names
		// must stay the same as those used in findViewById and the layout.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_phone")) {
			mobileLogin();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_code")) {

			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_back")) {

			acLogin();

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_register")) {
			// Opens the agreement page as its own activity without dismissing this dialog.
			Intent intent = new Intent();
			intent.setClass(getContext(), AgreementWebView.class);
			getContext().startActivity(intent);

		} else if (v.getId() == ResourceUtil.getId(getContext(), "cbx_register")) {

			// Flips the flag and forces the checkbox to the same value, so the state mobileLogin
			// checks and the state shown stay in step.
			if (mAgreementChecked == true) {
				mAgreementChecked = false;
				mCbxJQProtocol.setChecked(false);
				L.e("cb", mAgreementChecked + "");
			} else if (mAgreementChecked == false) {
				mAgreementChecked = true;
				mCbxJQProtocol.setChecked(true);
				L.e("cb", mAgreementChecked + "");
			}
		}
	}

	/**
	 * Closes this dialog before showing the account Login dialog, and hands over the same callback
	 * so a login made there still reaches the caller.
	 */
	private void acLogin() {
		dismiss();
		Login login = new Login(getContext());

		login.setCallback(mCallback);
		login.show();
	}

	// ========获取验证码=========
	private void getValidateCode() {
		// Requests a registration-type code for the typed number. The number is not checked
		// locally, so even an empty one is sent, and on failure only the server's message is
		// shown.
		String phoneNumber = mEtphoneNumber.getText().toString().trim();
		// 请求参数：phone 电话，game_id 游戏ID，type 验证码类型 type=reg

		RequestParams params = new RequestParams();
		params.put("phone", phoneNumber);
		params.put("type", "reg");

		// 游戏签名
		String time = System.currentTimeMillis() + "";
		// Keeps the first 10 digits of the millisecond clock, which are whole seconds:
		// 1234567890123 becomes 1234567890.
		time = time.substring(0, 10);

		String key = mGameParams.getKey();
		String game = mGameParams.getGameId();
		params.put("game_id", game);
		params.put("time", time);

		// The signed list must hold exactly the fields sent, except sign. Adding a field to params
		// without adding it here, or the reverse, changes what the signature covers.
		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
		listData.add(new BasicNameValuePair("phone", phoneNumber));
		listData.add(new BasicNameValuePair("type", "reg"));
		listData.add(new BasicNameValuePair("game_id", game));
		listData.add(new BasicNameValuePair("time", time));

		String paramString = HashMapUtil.sort(listData);
		// The key is never put into params; only the digest of key plus parameter string is sent,
		// as sign.
		String sig = MD5.getMD5(key + paramString);
		params.put("sign", sig);

		JHttpClient.post(getContext(), Constant.PHONE_LOGINCODE, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在下发验证码...")) {

					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {
						// Only a success response starts the countdown; a failure leaves the
						// button clickable and shows the returned message.
						if (data.getState().equals(Constant.SUCCESS)) {
							myCountDownTimer.start();
						} else {
							CommonUtil.showMessage(MobileLogin.this.getContext(),
									data.getMsg());
						}

					}

				});
		L.e("code", "--------");
	}

	// ===第三步：手机登陆===
	private void mobileLogin() {
		// Checks the agreement flag and that a code was entered, then sends phone, password, code
		// and device details to the login endpoint. Phone and password get no local check. An
		// exception while building the request shows a parse-failure message instead of
		// propagating.
		try {

			String package_name = mGameParams.getPackage_name();

			String validateCode = mEtValidate.getText().toString().trim();

			if (!mAgreementChecked) {
				CommonUtil.showMessage(getContext(), "请选择用户协议");
				return;
			}
			if (TextUtils.isEmpty(validateCode)) {
				CommonUtil.showMessage(getContext(), "请输入验证码");
				return;
			}

			String phoneNumber = mEtphoneNumber.getText().toString().trim();
			String password = mEtpassword.getText().toString().trim();
			device_imei = CommonUtil.getMobileIMIE(getContext());
			RequestParams params = new RequestParams();
			params.put("username", phoneNumber);
			params.put("password", password);
			params.put("verity", validateCode);

			String time = System.currentTimeMillis() + "";
			time = time.substring(0, 10);

			// reg_type and device_type are both the string "2", and the same variables feed params
			// and the signed list so the two carry identical values.
			String reg_type = 2 + "";
			String device_type = 2 + "";
			String device_id = DeviceManager.getInstance().getImei(getContext());
			String device_name = DevicesUtil.getPhoneModel();
			String device_version = DevicesUtil.getSysVersion();
			String uuid = DevicesUtil.getPUID();
			String channel_id = mGameParams.getReferer();
			String package_version = mGameParams.getPackage_version();
			String sdk_version = 1.0 + "";
			String key = mGameParams.getKey();
			String game_id = mGameParams.getGameId();

			params.put("reg_type", reg_type);
			params.put("device_type", device_type);
			params.put("device_id", device_id);
			params.put("device_name", device_name);
			params.put("device_version", device_version);
			params.put("uuid", uuid);

			// This reads getReferer again instead of using channel_id, but both come from the same
			// getter, so the sent value matches the signed one.
			params.put("channel_id", mGameParams.getReferer());
			params.put("package_name", package_name);
			params.put("package_version", package_version);
			params.put("sdk_version", sdk_version);
			params.put("game_id", game_id);
			params.put("time", time);

			ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();

			listData.add(new BasicNameValuePair("username", phoneNumber));
			listData.add(new BasicNameValuePair("password", password));
			listData.add(new BasicNameValuePair("verity", validateCode));

			listData.add(new BasicNameValuePair("reg_type", reg_type));
			listData.add(new BasicNameValuePair("device_type", device_type));
			listData.add(new BasicNameValuePair("device_id", device_id));
			listData.add(new BasicNameValuePair("device_name", device_name));
			listData.add(new BasicNameValuePair("device_version",
					device_version));
			listData.add(new BasicNameValuePair("uuid", uuid));

			listData.add(new BasicNameValuePair("channel_id", channel_id));
			listData.add(new BasicNameValuePair("package_name", package_name));
			listData.add(new BasicNameValuePair("package_version",
					package_version));
			listData.add(new BasicNameValuePair("sdk_version", sdk_version));
			listData.add(new BasicNameValuePair("game_id", game_id));
			listData.add(new BasicNameValuePair("time", time));

			String paramString = HashMapUtil.sort(listData);
			String sig = MD5.getMD5(key + paramString);
			params.put("sign", sig);

			JHttpClient.post(getContext(), Constant.PHONE_LOGIN, params,
					LoginResponse.class,
					new ProgressDataCallback<LoginResponse>(
							new DefaultHttpProgress(getContext(), "正在登录...")) {

						public void onSuccess(int statusCode, Header[] headers,
								LoginResponse data) {
							// On success the dialog marks a phone login in preferences, caches the
							// session id under "sessionId" (where ModifyPasswordDialog reads it),
							// reports status 200 to the callback, saves the account and closes.
							if (data.getState().equals(Constant.SUCCESS)) {
								SharedPreferenceUtil.savePreference(
										getContext(), "phone", true);
								mCache.put("sessionId", data.getSession_id());
								if (mCallback != null) {
									mCallback.onSuccess(200, data);
								}
								String loginfile = null;
								// Takes the file name from the package name up to the first
								// underscore: "abc_v2" gives "abc", and a name without an
								// underscore is used whole.
								String[] split = package_name.split("_");
								if (split != null) {
									loginfile = split[0];
									MobileLogin.this.filename = loginfile;
								}
								// Saves the password exactly as typed, unlike AutoLogin, which
								// saves an encrypted value.
								CommonUtil.saveLoginAccount(getContext(),
										phoneNumber, password, filename);

								dismiss();
							} else {
								CommonUtil.showMessage(getContext(),
										data.getMsg());
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showMessage(getContext(), "数据解析失败");
		}
		L.e("mobileLogin", "------");
	}

	// 60秒倒计时
	private class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnValidateCode.setClickable(false);// 倒计时期间不能点击
			// Shows the seconds left followed by the resend suffix and colours only the suffix
			// red. With 42000 ms left the text is "42S重新发送": fstart is 2, the digit count, and
			// fend is 7, the end of the string.
			String str = millisUntilFinished / 1000 + "S重新发送";
			int fstart = str.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setClickable(true);// 重新获得点击
		}
	}

	/**
	 * A single timer, running 60 s in 1 s steps, is shared by getValidateCode's success callback
	 * and the onTick/onFinish handlers that relabel mBtnValidateCode.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000,
			1000);

	/**
	 * Field initializers run after the BaseDialog constructor returns, so getContext() is already
	 * usable here.
	 */
	private ACache mCache = ACache.get(getContext());

	private void floatMenuManager() {

		FloatMenuManager.getInstance();
	}

	@Override
	protected void findViewById() {
		mEtValidate = (EditText) findViewById("et_login_code");
		mEtpassword = (EditText) findViewById("et_login_phone_password");
		mEtphoneNumber = (EditText) findViewById("et_login_phone");
		mBtnBind = (Button) findViewById("btn_login_phone");
		mBtnValidateCode = (Button) findViewById("txt_login_forget_code");
		mLogin = (TextView) findViewById("img_back");
		mAgreement = (TextView) findViewById("txt_login_register");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register");
		// Starts checked to agree with the initial true value of mAgreementChecked.
		mCbxJQProtocol.setChecked(true);
		
	}

	@Override
	protected void processLogic() {
		// The application context must be a GameApplication or this cast throws. Both requests
		// read the key, game id and package data from the result.
		mGameParams = ((GameApplication) getContext()
				.getApplicationContext()).getGameParams();

	}

	/**
	 * Fills the phone field from the given account. If none is given, it loads the last login
	 * account from the file named by the "loginfile" preference and recurses with it. The
	 * recursion goes at most one level deep, because the second call always has a non-null
	 * account; if nothing is stored, the field is left unchanged.
	 */
	private void initAccount(Account lastLoginAccount) {

		if (lastLoginAccount != null) {
			String username = lastLoginAccount.getUserName();
			passwords = lastLoginAccount.getPassword();
			mEtphoneNumber.setText(username);
		} else {
			String data = SpUtil.getData(getContext(), "loginfile");
			// 取出最后一次登录的账号
			Account account = CommonUtil.getLastLoginAccount(data);
			if (account != null) {
				initAccount(account);
			}
		}
	}

	@Override
	protected void setListener() {
		// Routes every clickable view to onClick. Clicks on the two edit texts match no branch
		// there and do nothing.
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		mEtValidate.setOnClickListener(this);
		mCbxJQProtocol.setOnClickListener(this);
		mEtpassword.setOnClickListener(this);

		// Of the three callbacks, only afterTextChanged does any work.
		mEtValidate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// 当Edittext数据发生改变的时候调用

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// 当Edittext数据发生改变的之前调用

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当Edittext数据发生改变的之后调用

				etcode = s.toString();

			}
		});
		this.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

			}
		});
	}

	/**
	 * Sends a GET and, on success, encrypts the device id from getMobileIMIE, a "|" and the
	 * response text with the key. It stores the result as the password for the typed phone number,
	 * in the file named by the "loginfile" preference. Failures are ignored.
	 */
	private void AutoLogin() {

		String phoneNumber = mEtphoneNumber.getText().toString().trim();

		JHttpClient.get("", null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				String device_imei = CommonUtil.getMobileIMIE(getContext());
				String key = "REPLACE_WITH_KEY";

				String loginInfo = device_imei + "|" + responseString;
				password = Security.encrypt(loginInfo, key);

				String data = SpUtil.getData(getContext(), "loginfile");
				CommonUtil.saveLoginAccount(getContext(), phoneNumber,
						password, data);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});

	}

	/**
	 * Reads the cookies the HTTP library has persisted, hands them to Util.setCookies, and returns
	 * them as "name=value;" pairs, skipping any with an empty name or value. For example, cookies
	 * a=1 and b with an empty value give "a=1;", and an empty store gives an empty string.
	 */
	private String getCookieText() {
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getContext());
		List<Cookie> cookies = cookieStore.getCookies();
		L.d("", "cookies.size() = " + cookies.size());
		Util.setCookies(cookies);

		for (Cookie cookie : cookies) {
			Log.d("", cookie.getName());
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			// 获取cookie
			Cookie cookie = cookies.get(i);
			// cookie的名字
			String cookieName = cookie.getName();
			// cookie的内容
			String cookieValue = cookie.getValue();

			if (!TextUtils.isEmpty(cookieName)
					&& !TextUtils.isEmpty(cookieValue)) {

				sb.append(cookieName + "=");

				sb.append(cookieValue + ";");

			}
		}
		Log.e("cookie", "length = " + sb.length());
		return sb.toString();
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login_phone");
	}

	public void setLastLoginAccount(Account lastLoginAccount) {
		this.mLastLoginAccount = lastLoginAccount;

	}
}
