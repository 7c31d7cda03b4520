/*
 * Adapts a list of saved Account objects to rows of the hj_item_account layout, each showing a
 * user name and a delete control. A delete click is forwarded, with the row's user name and
 * position, to the single listener set through setOnClickDeleteAccountListener. The adapter does
 * not remove the item itself.
 */
package com.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 已保存账号的列表，每行是账号名和删除按钮
 */
public class MultiAccountAdapter extends ArrayAdapter<Account> {

	private OnClickDeleteAccountListener mListener;

	public MultiAccountAdapter(Context context, List<Account> accounts) {
		// Resource 0 is passed because getView inflates its own layout.
		super(context, 0, accounts);
	}

	public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener l) {
		mListener = l;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the text and click listener are set again for the new
		// position every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "hj_item_account"), parent, false);
		}
		final String userName = getItem(position).getUserName();
		((TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_account_name"))).setText(userName);
		convertView.findViewById(ResourceUtil.getId(getContext(), "txt_account_delete")).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onClickDeleteAccount(userName, position);
						}
					}
				});
		return convertView;
	}

	public interface OnClickDeleteAccountListener {
		void onClickDeleteAccount(String userName, int position);
	}
}
