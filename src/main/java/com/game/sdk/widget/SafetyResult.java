/*
 * Small result dialog at 80% of the screen width that shows the given text, such as 修改密码成功 after a
 * password change, and closes on its OK button.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 安全操作的结果
 */
public class SafetyResult extends BaseDialog {

	private String mResult;
	private TextView mTxtResult;
	private Button mBtnOk;

	public SafetyResult(Context context, String result) {
		super(context, 0.8f);
		mResult = result;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_safety");
	}

	@Override
	protected void findViewById() {
		mTxtResult = (TextView) findViewById("txt_safety_result");
		mBtnOk = (Button) findViewById("btn_safety_ok");
	}

	@Override
	protected void setListener() {
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTxtResult.setText(mResult);
	}

	/**
	 * Only the OK button is wired to this listener, so any click here closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
