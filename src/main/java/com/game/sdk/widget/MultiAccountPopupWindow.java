/*
 * Shows a drop-down list of saved accounts that have a non-empty password, read from the file
 * named by the "loginfile" preference. Tapping a row hands that Account to the registered
 * OnItemClickListener and closes the popup. The adapter's delete action removes the account from
 * storage first and then from the list.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.game.sdk.adapter.MultiAccountAdapter;
import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiAccountPopupWindow extends BasePopupWindow {

	private ListView mLvMultiAccount;
	private MultiAccountAdapter mAdapter;

	private GameParams mGameParams;

	private OnItemClickListener mItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		mItemClickListener = l;
	}

	public MultiAccountPopupWindow(Context context, int width) {
		super(context, width);
	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_miltiaccount");
	}

	@Override
	public void findViewById() {
		mGameParams = ((GameApplication) mContext.getApplicationContext())
				.getGameParams();

		mLvMultiAccount = (ListView) findViewById("cs_lv_miltiaccount");
	}

	@Override
	public void setListener() {
		mLvMultiAccount.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, so it is one of the filtered accounts rather
				// than a position in the full stored list.
				Account account = (Account) parent.getAdapter().getItem(
						position);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(account);
				}

				dismiss();
			}

		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void processLogic() {

		String data = SpUtil.getData(mContext, "loginfile");
		List<Account> accounts = CommonUtil.getAllAccount(data);
		List<Account> haveAccounts = new ArrayList<Account>();
		// When getAllAccount returns null, no adapter is set and the list stays empty.
		if (accounts != null) {
			for (Account account : accounts) {
				if (!TextUtils.isEmpty(account.getPassword())) {
					haveAccounts.add(account);
				}
			}
			mAdapter = new MultiAccountAdapter(mContext, haveAccounts);
			
			mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {

				@Override
				public void onClickDeleteAccount(String userName, int position) {
					// Deletes by user name from the login file current at delete time, then drops
					// the row at position. If the storage delete throws, the row stays and a
					// parse-failure message is shown.
					try {
						String data = SpUtil.getData(mContext, "loginfile");
						CommonUtil.deleteLoginAccount(userName, data);
						// 更新本地数据
						mAdapter.remove(mAdapter.getItem(position));
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil
								.showMessage(mContext, "数据解析失败");
					}
				}

			});
			mLvMultiAccount.setAdapter(mAdapter);
		}
	}

	/**
	 * This callback is optional: with no listener set, a tap just closes the popup.
	 */
	public static interface OnItemClickListener {
		void onItemClick(Account item);
	}
}
