/*
 * Account-and-password login dialog. It prefills the last account saved in the loginfile store.
 * The player can pick another saved account from a dropdown, or switch to phone login or
 * registration, which receive the same callback. The static post builds the signed request that
 * Register also uses. On the SUCCESS state it saves the account, stores the session id in ACache,
 * reports to the callback and closes whichever dialog called it.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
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
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * 账号登录
 */
public class Login extends BaseDialog {

	private EditText mEtUserName;
	private EditText mEtPassword;
	private TextView mTxtMore;
	private Button mBtnLogin;
	private TextView mTxtPhone;
	private TextView mTxtRegister;
	/**
	 * Set through setCallback before show. It may be null, in which case post still logs in but
	 * tells no one.
	 */
	private SDKCallback<LoginResponse> mCallback;

	public Login(Context context) {
		super(context, 0.9f);
	}

	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login");
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mTxtMore = (TextView) findViewById("txt_login_more");
		mBtnLogin = (Button) findViewById("btn_login");
		mTxtPhone = (TextView) findViewById("txt_login_tophone");
		mTxtRegister = (TextView) findViewById("txt_login_toregister");
	}

	@Override
	protected void setListener() {
		mTxtMore.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTxtPhone.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 填充最后一次登录的账号
		fill(CommonUtil.getLastLoginAccount(SpUtil.getData(getContext(), "loginfile")));
	}

	/**
	 * Does nothing for a null account, so a first run with no saved login leaves both fields
	 * empty.
	 */
	private void fill(Account account) {
		if (account != null) {
			mEtUserName.setText(account.getUserName());
			mEtPassword.setText(account.getPassword());
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by ids looked up by name, because the layout ids are resolved at
		// run time through ResourceUtil.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login")) {
			String userName = mEtUserName.getText().toString().trim();
			String password = mEtPassword.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty and never
			// reaches the server.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
				CommonUtil.showMessage(getContext(), "请输入账号和密码");
				return;
			}
			post(this, Constant.LOGIN, mCallback, userName, password);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_more")) {
			// The popup is as wide as the username field, so the dropdown lines up under it.
			// Choosing an entry fills both fields through fill.
			MultiAccountPopupWindow popup = new MultiAccountPopupWindow(getContext(), mEtUserName.getWidth());
			popup.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {

				@Override
				public void onItemClick(Account item) {
					fill(item);
				}
			});
			popup.showAsDropDown(mEtUserName);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_tophone")) {
			// This dialog is dismissed before the next one opens, and the callback is passed on so
			// the game still hears of a login made there.
			dismiss();
			MobileLogin mobileLogin = new MobileLogin(getContext());
			mobileLogin.setCallback(mCallback);
			mobileLogin.show();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_toregister")) {
			dismiss();
			Register register = new Register(getContext());
			register.setCallback(mCallback);
			register.show();
		}
	}

	/**
	 * 账号登录和注册共用：带上手机登录同样的设备信息签名提交。成功时保存账号和 session_id，
	 * 回调给游戏并关闭对话框，否则提示服务器的 msg
	 */
	static void post(final Dialog dialog, String url, final SDKCallback<LoginResponse> callback,
			final String userName, final String password, String... more) {
		// All work uses the calling dialog's context. The application context must be a
		// GameApplication that holds the GameParams from init.
		final Context context = dialog.getContext();
		GameParams gameParams = ((GameApplication) context.getApplicationContext()).getGameParams();
		// The fields form a flat name, value, name, value list. For example, user amy with
		// password pw1 starts it as [username, amy, password, pw1, ...].
		List<String> fields = new ArrayList<String>(Arrays.asList("username", userName,
				"password", password, "device_type", "2",
				"device_id", DeviceManager.getInstance().getImei(context),
				"device_name", DevicesUtil.getPhoneModel(),
				"device_version", DevicesUtil.getSysVersion(), "uuid", DevicesUtil.getPUID(),
				"channel_id", gameParams.getReferer(), "package_name", gameParams.getPackage_name(),
				"package_version", gameParams.getPackage_version(), "sdk_version", "1.0",
				"game_id", gameParams.getGameId()));
		// Extra name/value pairs are appended after the fixed ones; Register passes reg_type this
		// way. An empty varargs adds nothing.
		fields.addAll(Arrays.asList(more));
		// The flat array is signed with the game's key before posting. While the request runs, the
		// progress dialog reads 正在登录.
		JHttpClient.post(context, url,
				HashMapUtil.sign(gameParams.getKey(), fields.toArray(new String[0])),
				LoginResponse.class,
				new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "正在登录...")) {

					public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
						// Only the SUCCESS state saves anything. A wrong password shows the
						// server's msg and leaves the dialog and the saved accounts untouched, as
						// LoginTest checks.
						if (data.getState().equals(Constant.SUCCESS)) {
							CommonUtil.saveLoginAccount(context, userName, password,
									SpUtil.getData(context, "loginfile"));
							// The session id is kept in ACache under sessionId, where LoginTest
							// reads it back.
							ACache.get(context).put("sessionId", data.getSession_id());
							if (callback != null) {
								callback.onSuccess(200, data);
							}
							// This dismisses the dialog that was passed in, so a call from
							// Register closes the Register dialog.
							dialog.dismiss();
						} else {
							CommonUtil.showMessage(context, data.getMsg());
						}
					}
				});
	}
}
