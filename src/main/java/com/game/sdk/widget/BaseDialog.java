/*
 * Template for the SDK's dialogs. onCreate drops the title bar, then calls loadLayout,
 * findViewById, setListener and processLogic in that order, so each subclass step can use the
 * views the one before it set up. It then sizes the window to a share of the screen width. Layouts
 * and views are looked up by resource name through ResourceUtil, not by generated R ids.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.game.sdk.util.ResourceUtil;

/**
 * 对话框的模板，与 PayBaseActivity 相同：show 时依次加载布局、查找 View、设置监听、处理逻辑
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	// 宽度占屏幕宽度的比例，0 为默认宽度
	private float mWidthScale;

	/**
	 * A widthScale of 0.9 on a 1080-pixel-wide screen gives a 972-pixel-wide window; 0 or less
	 * keeps the default size.
	 */
	public BaseDialog(Context context, float widthScale) {
		super(context);
		mWidthScale = widthScale;
	}

	/**
	 * mWidthScale stays 0 here, so these dialogs keep the default width.
	 */
	public BaseDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, and loadLayout sets it two
		// lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		loadLayout();
		findViewById();
		setListener();
		processLogic();
		// The height always wraps the content; only the width follows the scale.
		if (mWidthScale > 0) {
			getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setContentView(String layoutResName) {
		super.setContentView(ResourceUtil.getLayoutId(getContext(), layoutResName));
	}

	public View findViewById(String idName) {
		return super.findViewById(ResourceUtil.getId(getContext(), idName));
	}

	/**
	 * 加载布局
	 */
	protected abstract void loadLayout();

	/**
	 * 初始化View
	 */
	protected abstract void findViewById();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

	/**
	 * 一些操作代码
	 */
	protected abstract void processLogic();
}
