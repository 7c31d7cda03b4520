/*
 * Modal progress dialog with a fixed message. It cannot be cancelled by back or by outside taps,
 * so it stays up until dismissed.
 */
package com.game.sdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的进度框
 */
public class DefaultHttpProgress extends ProgressDialog {
	public DefaultHttpProgress(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
	}
}
