/*
 * Payment screen. getExtraParams copies the intent extras named in KEYS into mNameValues as
 * alternating names and values, and the layout shows the role name and the fee. The pay button
 * posts that array, signed with the game key, to Constant.PAY, so onClick relies on getExtraParams
 * having filled it. The server's msg is always shown, and the activity finishes only on SUCCESS.
 */
package com.game.sdk.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.application.GameApplication;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.ui.PayBaseActivity;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.HashMapUtil;

import org.apache.http.Header;

/**
 * 支付：把 GameSDK.pay 放入的参数签名后提交到 Constant.PAY
 */
public class PayActivity extends PayBaseActivity {

	private static final String[] KEYS = { "uid", "game_id", "package_name", "package_version",
			"server_id", "role_id", "role_name", "role_level", "cp_order_num", "total_fee", "ext",
			"appstore_id" };
	/**
	 * Twice KEYS.length long: slot 2i holds KEYS[i] and slot 2i+1 holds its value. For example,
	 * slot 0 is uid and slot 1 is u1.
	 */
	private String[] mNameValues = new String[KEYS.length * 2];
	private TextView mTxtRole;
	private TextView mTxtFee;
	private Button mBtnPay;

	@Override
	protected void getExtraParams() {
		for (int i = 0; i < KEYS.length; i++) {
			mNameValues[2 * i] = KEYS[i];
			// An extra absent from the intent leaves null in its value slot.
			mNameValues[2 * i + 1] = getIntent().getStringExtra(KEYS[i]);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_pay");
	}

	@Override
	protected void findViewById() {
		mTxtRole = (TextView) findViewById("txt_pay_role");
		mTxtFee = (TextView) findViewById("txt_pay_fee");
		mBtnPay = (Button) findViewById("btn_pay");
	}

	@Override
	protected void setListener() {
		mBtnPay.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTxtRole.setText(getIntent().getStringExtra("role_name"));
		mTxtFee.setText(getIntent().getStringExtra("total_fee"));
	}

	@Override
	public void onClick(View v) {
		String key = ((GameApplication) getApplicationContext()).getGameParams().getKey();
		// The reply is parsed as BindPhoneNumberResponse and only its state and msg are read.
		JHttpClient.post(mContext, Constant.PAY, HashMapUtil.sign(key, mNameValues),
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(mContext, "正在提交订单...")) {

					public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
						CommonUtil.showMessage(mContext, data.getMsg());
						if (data.getState().equals(Constant.SUCCESS)) {
							finish();
						}
					}
				});
	}
}
