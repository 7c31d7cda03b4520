/*
 * Keeps one process-wide floating button labelled 账号 over the game window; pressing it opens the
 * account center through GameSDK. showFloatMenu and hideFloatMenu share mFloatView as the only
 * record of whether the button is on screen. A second show is ignored until hide has removed the
 * button.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.game.sdk.sdk.GameSDK;

/**
 * 游戏窗口上的悬浮按钮，点击打开账号中心
 */
public class FloatMenuManager {
	private static final FloatMenuManager instance = new FloatMenuManager();
	private WindowManager mWindowManager;
	private Button mFloatView;

	public static FloatMenuManager getInstance() {
		return instance;
	}

	/**
	 * 在游戏窗口的 (x, y) 处加一个悬浮按钮，已显示时不再添加
	 */
	public void showFloatMenu(final Context context, int x, int y, String uid, String token) {
		// Guards against a second button; the test that calls fLoat twice expects exactly one.
		if (mFloatView != null) {
			return;
		}
		mFloatView = new Button(context);
		mFloatView.setText("账号");
		mFloatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameSDK.defaultSDK().account(context);
			}
		});
		// An application-level window flagged not focusable, so key input keeps going to the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner; for example,
		// (0, 200) places the button 200 px down the left edge.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mFloatView, params);
	}

	public void hideFloatMenu() {
		if (mFloatView != null) {
			// The button is removed through the WindowManager saved by showFloatMenu. Clearing
			// mFloatView lets the next show add a new button.
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
	}
}
