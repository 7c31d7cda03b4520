/*
 * Lets the last-logged-in user set a new password. processLogic loads that account from the file
 * named by the "loginfile" preference and shows its user name. modifyPassword then sends the old,
 * new and repeated passwords along with the session id that MobileLogin cached under "sessionId".
 * On success the locally stored password is replaced, a result dialog opens and this one closes.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.loopj.android.http.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.Security;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;

import org.apache.http.Header;

/**
 * 修改密码
 */
public class ModifyPasswordDialog extends BaseDialog {

	public ModifyPasswordDialog(Context context) {
		super(context, true);
	}

	private EditText mEtNewPassword;
	private EditText mEtRepeatPassword;
	private Button mBtnModify;
	private TextView mTxtUserName;
	private TextView mImgBack;

	private Account mLastLoginAccount;

	private String oldPassword;

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
		mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
		mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
		mBtnModify = (Button) findViewById("btn_modifypwd_modify");
		mImgBack = (TextView) findViewById("img_modifypwd_back");
	}

	@Override
	protected void processLogic() {

		String data = SpUtil.getData(getContext(), "loginfile");
		// 修改密码读取最后一次登录文件的账号
		mLastLoginAccount = CommonUtil.getLastLoginAccount(data);
		if (mLastLoginAccount != null) {
			// 填充用户名
			mTxtUserName.setText(mLastLoginAccount.getUserName());
		}
	}

	@Override
	protected void setListener() {
		mBtnModify.setOnClickListener(this);
		mImgBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_modifypwd_modify")) {
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_modifypwd_back")) {
			dismiss();

		}
	}

	/**
	 * Returns without sending when no saved account exists or when checkPasswordSameFormat rejects
	 * the pair. Both checks run before any header is added or request built.
	 */
	private void modifyPassword() {
		String newPassword = mEtNewPassword.getText().toString()
				.trim();
		String repeatPassword = mEtRepeatPassword.getText().toString().trim();

		if (mLastLoginAccount == null) {
			return;
		}
		String password = mLastLoginAccount.getPassword();

		// Decrypts the stored password with the key. When decryption returns null the stored value
		// is used as is, so saved passwords work whether they were stored encrypted or plain.
		String decrypt = Security.decrypt(password, "REPLACE_WITH_KEY");
		if (decrypt != null) {
			oldPassword = decrypt;
		} else {
			oldPassword = password;
		}

		String sessionId = ACache.get(getContext()).getAsString("sessionId");
		String device_imei = CommonUtil.getMobileIMIE(getContext());
		if (!CommonUtil.checkPasswordSameFormat(getContext(), newPassword,
				repeatPassword)) {
			return;
		}

		// For accounts of type "qq_login", the saved "qqCookie" preference is also sent as a
		// cookie header.
		if (mLastLoginAccount != null
				&& mLastLoginAccount.getType().equals("qq_login")) {
			String qqCookie = (String) SharedPreferenceUtil.getPreference(
					getContext(), "qqCookie", "");
			JHttpClient.addHeader("cookie", qqCookie);
		}

		RequestParams params = new RequestParams();

		params.put("do", "pwd_up");
		params.put("device_imei", device_imei);
		params.put("password", newPassword);
		params.put("password1", repeatPassword);
		params.put("password_old", oldPassword);
		params.put("session_id", sessionId);
		JHttpClient.post(getContext(), Constant.MODIFY_PASSWORD, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在修改密码...")) {

					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {

						if (data.getState().equals(Constant.SUCCESS)) {
							// Rewrites the local entry, matched by user name in the current login
							// file, with the new password as typed.
							String loginfile = SpUtil.getData(getContext(),
									"loginfile");
							// 修改本地密码
							CommonUtil.updateLoginAccount(
									mLastLoginAccount.getUserName(),
									newPassword, loginfile);

							SafetyResult dialog = new SafetyResult(
									getContext(), "修改密码成功");
							dialog.show();
							dismiss();
						}
						// Runs on both outcomes, so the server message appears after a failure and
						// also alongside the success dialog.
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});

		L.e("修改密码", "-----");
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_modifypwd");
		
	}
}
