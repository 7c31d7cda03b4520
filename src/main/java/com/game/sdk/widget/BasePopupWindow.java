/*
 * Template for popup windows. The constructor sets the given width, a height that wraps the
 * content and focus, then runs loadViewLayout, findViewById, setListener and processLogic. These
 * steps run inside the super constructor call, so fields a subclass sets in its own constructor or
 * initializers are not yet assigned while they run.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.game.sdk.util.ResourceUtil;

/**
 * 弹出窗的模板，与 PayBaseActivity 相同，构造时依次调用各步骤
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

	protected Context mContext;

	public BasePopupWindow(Context context, int width) {
		super(context);
		mContext = context;
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	public void setContentView(String layoutResName) {
		// The layout is inflated with no parent, so the layout params on its root are not applied.
		setContentView(LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, layoutResName), null));
	}

	public View findViewById(String idName) {
		// This searches only the inflated content view, so loadViewLayout must have run first.
		return getContentView().findViewById(ResourceUtil.getId(mContext, idName));
	}

	/**
	 * 加载布局
	 */
	protected abstract void loadViewLayout();

	/**
	 * 初始化View
	 */
	protected abstract void findViewById();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

	/**
	 * 一些操作代码，比如Adapter
	 */
	protected abstract void processLogic();
}
