package com.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class QuestionFindFragment extends BaseFragment{

	private EditText mEtUserName,mEtNewPassword,mEtAnswer;
	private TextView mTxtQuestion;
	private Button mBtnFindPassword;
	private ImageView mImgSelectQuestion;
	private String question,mUserName;
	private TextView mService;// 客服入口

	@Override
	public void onClick(View v) {
		// Ids are resolved by resource name on every click.
		if(v.getId()==ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit")){//提交

		}else if(v.getId()==ResourceUtil.getId(getActivity(), "img_questionfindpwd_questionoptions")){//选择问题
			selectQuestion();
		}else if(v.getId()==ResourceUtil.getId(getActivity(), "cs_service")) {// 客服入口

		}
	}

	/**
	 * 选择问题答案
	 */

	private void selectQuestion() {
		
	}

	@Override
	protected void getExtraParams() {
		// Arguments are optional. Without them, or without "userName", mUserName stays null and
		// processLogic sets no name.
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
		// A name missing from the layout yields null here, and setListener then throws when it
		// attaches the listener.
		mService = (TextView) findViewById("cs_service");


	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_questionfind");
	}

	@Override
	protected void processLogic() {
		// Prefills the user name passed in through the arguments. Empty or null arguments leave
		// the field blank.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mBtnFindPassword.setOnClickListener(this);
		mImgSelectQuestion.setOnClickListener(this);
		mService.setOnClickListener(this);
	}
	

}
