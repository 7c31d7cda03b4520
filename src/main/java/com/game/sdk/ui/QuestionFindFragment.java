/*
 * Resets a password through a security question. The username box is prefilled from the userName
 * argument, and the user picks a question from the hj_questions string array and types an answer
 * and a new password. Submitting posts these as signed parameters to the password-reset endpoint
 * and shows the server's message. On a success state it also rewrites the saved login with the new
 * password. The chosen question is kept in a field between the dialog and the submit.
 */
package com.game.sdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.GameParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class QuestionFindFragment extends BaseFragment{

	private EditText mEtUserName,mEtNewPassword,mEtAnswer;
	private TextView mTxtQuestion;
	private Button mBtnFindPassword;
	private ImageView mImgSelectQuestion;
	private String question,mUserName;
	private TextView mService;// 客服入口

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by comparing the view id with ids looked up by name on each click.
		if(v.getId()==ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit")){//提交
			findPassword();
		}else if(v.getId()==ResourceUtil.getId(getActivity(), "img_questionfindpwd_questionoptions")){//选择问题
			selectQuestion();
		}else if(v.getId()==ResourceUtil.getId(getActivity(), "cs_service")) {// 客服入口

		}
	}

	/**
	 * 选择问题答案
	 */

	private void selectQuestion() {
		// The array is found by name in the host package, so the list shown depends on that app's
		// resources.
		final String[] questions = getResources().getStringArray(getResources().getIdentifier(
				"hj_questions", "array", getActivity().getPackageName()));
		new AlertDialog.Builder(getActivity()).setItems(questions, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped row, so question always holds an entry of the
				// same array. Until a row is tapped it stays null.
				question = questions[which];
				mTxtQuestion.setText(question);
			}
		}).show();
	}

	/**
	 * 提交密保答案和新密码，提示服务器的 msg，成功时更新本地保存的密码
	 */
	private void findPassword() {
		// Both values are final so the callback updates the saved account with what was submitted,
		// even if the boxes change while the request runs.
		final String userName = mEtUserName.getText().toString().trim();
		final String newPassword = mEtNewPassword.getText().toString().trim();
		GameParams gameParams = ((GameApplication) getActivity().getApplicationContext()).getGameParams();
		RequestParams params = HashMapUtil.sign(gameParams.getKey(), "username", userName,
				"question", question, "answer", mEtAnswer.getText().toString().trim(),
				"password", newPassword, "game_id", gameParams.getGameId());
		JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getActivity(), "正在找回密码...")) {

					public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
						// A state equal to Constant.SUCCESS ("1") is the only case that touches
						// the saved login. The message is shown for any state.
						if (data.getState().equals(Constant.SUCCESS)) {
							CommonUtil.updateLoginAccount(userName, newPassword,
									SpUtil.getData(getActivity(), "loginfile"));
						}
						CommonUtil.showMessage(getActivity(), data.getMsg());
					}
				});
	}

	@Override
	protected void getExtraParams() {
		// Arguments are optional; without them mUserName is never set.
		Bundle bundle = getArguments();
		if(bundle!=null){
			mUserName = bundle.getString("userName");
		}
		
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_questionfindpwd_username");
		mEtNewPassword = (EditText) findViewById("et_questionfindpwd_newpassword");
		mTxtQuestion = (TextView) findViewById("txt_questionfindpwd_question");
		mEtAnswer = (EditText) findViewById("et_questionfindpwd_answer");
		mBtnFindPassword = (Button) findViewById("btn_questionfindpwd_submit");
		mImgSelectQuestion = (ImageView) findViewById("img_questionfindpwd_questionoptions");
		mService = (TextView) findViewById("cs_service");


	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_questionfind");
	}

	@Override
	protected void processLogic() {
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mBtnFindPassword.setOnClickListener(this);
		mImgSelectQuestion.setOnClickListener(this);
		mService.setOnClickListener(this);
	}
	

}
