/*
 * Ties a DataCallback to a DefaultHttpProgress. The dialog is shown on start and dismissed on
 * finish whatever the result, and a failure also shows a generic toast. Subclasses implement only
 * onSuccess.
 */
package com.game.sdk.http.work;

import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.util.CommonUtil;

import org.apache.http.Header;

/**
 * 请求期间显示进度框，失败时提示，onSuccess 留给调用者
 */
public abstract class ProgressDataCallback<T> implements DataCallback<T> {
	private DefaultHttpProgress mProgress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		mProgress = progress;
	}

	@Override
	public void onStart() {
		mProgress.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
		CommonUtil.showMessage(mProgress.getContext(), "网络请求失败");
	}

	@Override
	public void onFinish() {
		mProgress.dismiss();
	}
}
