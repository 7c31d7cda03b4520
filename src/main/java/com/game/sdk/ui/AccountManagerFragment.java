/*
 * Account center screen built through BaseFragment's steps. It shows the user name of the most
 * recent saved login and hides the more-games button unless the stored moreGame flag is true. All
 * four buttons are routed through one onClick. Password recovery and more games replace this
 * fragment in its own container and add back-stack entries; logout goes through GameSDK with the
 * host activity as the listener.
 */
package com.game.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.widget.ModifyPasswordDialog;

/**
 * 账号中心：修改密码、密保找回密码、更多游戏、登出
 */
public class AccountManagerFragment extends BaseFragment {

	private TextView mTxtUserName;
	private Button mBtnModifyPassword, mBtnFindPassword, mBtnMoreGame, mBtnLogout;

	public interface AccountManagerListener {
		void onLogoutListener();
	}

	@Override
	protected void getExtraParams() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_account");
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_account_username");
		mBtnModifyPassword = (Button) findViewById("btn_account_modifypwd");
		mBtnFindPassword = (Button) findViewById("btn_account_findpwd");
		mBtnMoreGame = (Button) findViewById("btn_account_moregame");
		mBtnLogout = (Button) findViewById("btn_account_logout");
	}

	@Override
	protected void setListener() {
		mBtnModifyPassword.setOnClickListener(this);
		mBtnFindPassword.setOnClickListener(this);
		mBtnMoreGame.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The login file name is itself read from preferences under loginfile. With no file or no
		// accounts, the name view keeps its layout text.
		Account account = CommonUtil.getLastLoginAccount(SpUtil.getData(getActivity(), "loginfile"));
		if (account != null) {
			mTxtUserName.setText(account.getUserName());
		}
		// 更多游戏只在游戏用 setMoreGame 打开时显示
		boolean moreGame = (Boolean) SharedPreferenceUtil.getPreference(getActivity(), "moreGame", false);
		mBtnMoreGame.setVisibility(moreGame ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_account_modifypwd")) {
			new ModifyPasswordDialog(getActivity()).show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_account_findpwd")) {
			// The name currently on screen is passed on as the userName argument.
			Bundle bundle = new Bundle();
			bundle.putString("userName", mTxtUserName.getText().toString());
			QuestionFindFragment fragment = new QuestionFindFragment();
			fragment.setArguments(bundle);
			open(fragment);
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_account_moregame")) {
			open(new MoreGameFragment());
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_account_logout")) {
			// The cast requires the host activity to implement AccountManagerListener, as
			// AccountDialog does; any other host throws ClassCastException.
			GameSDK.defaultSDK().logout(getActivity(), (AccountManagerListener) getActivity());
		}
	}

	private void open(Fragment fragment) {
		// getId() is this fragment's container id, so the new fragment takes its place, and back
		// returns to the account center.
		getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
	}
}
