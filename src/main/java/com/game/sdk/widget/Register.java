/*
 * Registration dialog. It checks that the username is not blank and, through CommonUtil, that the
 * two passwords agree. It then sends the same signed request as login through Login.post, with the
 * extra pair reg_type 1. On success the account is saved, the callback is told and this dialog is
 * dismissed.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.ResourceUtil;

/**
 * 注册新账号，成功后与登录一样处理
 */
public class Register extends BaseDialog {

	private EditText mEtUserName;
	private EditText mEtPassword;
	private EditText mEtRepeatPassword;
	private Button mBtnRegister;
	private SDKCallback<LoginResponse> mCallback;

	public Register(Context context) {
		super(context, 0.9f);
	}

	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_register");
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mEtRepeatPassword = (EditText) findViewById("et_register_repeatpassword");
		mBtnRegister = (Button) findViewById("btn_register");
	}

	@Override
	protected void setListener() {
		mBtnRegister.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_register")) {
			String userName = mEtUserName.getText().toString().trim();
			String password = mEtPassword.getText().toString().trim();
			// Only the username is checked here. checkPasswordSameFormat does the password checks
			// and shows its own message, such as the mismatch toast that LoginTest expects.
			if (TextUtils.isEmpty(userName)) {
				CommonUtil.showMessage(getContext(), "请输入账号");
				return;
			}
			if (!CommonUtil.checkPasswordSameFormat(getContext(), password,
					mEtRepeatPassword.getText().toString().trim())) {
				return;
			}
			// Passing this makes Login.post dismiss the Register dialog, not a Login, on success.
			Login.post(this, Constant.REGISTER, mCallback, userName, password, "reg_type", "1");
		}
	}
}
