/*
 * Activity that hosts the account center. Its layout supplies fl_account_content, and processLogic
 * adds an AccountManagerFragment there. As that fragment's AccountManagerListener, it forwards
 * logout to the game and then closes.
 */
package com.game.sdk.widget;

import android.view.View;

import com.game.sdk.sdk.GameSDK;
import com.game.sdk.ui.AccountManagerFragment;
import com.game.sdk.ui.PayBaseActivity;
import com.game.sdk.util.ResourceUtil;

/**
 * 账号中心，显示 AccountManagerFragment
 */
public class AccountDialog extends PayBaseActivity implements AccountManagerFragment.AccountManagerListener {

	@Override
	protected void getExtraParams() {
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_account_center");
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		getFragmentManager().beginTransaction()
				.add(ResourceUtil.getId(this, "fl_account_content"), new AccountManagerFragment()).commit();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 登出时通知游戏设置的 LogoutListener，然后关闭账号中心
	 */
	@Override
	public void onLogoutListener() {
		// The game may not have set a listener; logout still closes the screen without one.
		if (GameSDK.listener != null) {
			GameSDK.listener.onLogout();
		}
		finish();
	}
}
