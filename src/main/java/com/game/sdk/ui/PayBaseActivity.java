/*
 * Base for the SDK's payment screens. onCreate drops the title bar, runs the subclass hooks in a
 * fixed order and registers the activity with AppManager. The String overloads turn layout and
 * view names into resource ids through ResourceUtil.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.game.sdk.util.AppManager;
import com.game.sdk.util.ResourceUtil;

public abstract class PayBaseActivity extends Activity implements View.OnClickListener{

	/** 当前Activity */
	protected Activity mContext;


	// 设置dialog显示的位置 ，默认为屏幕中间
	private int gravity_direction = Gravity.CENTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(savedInstanceState);

		// Assigned before initView because the String overloads of setContentView and findViewById
		// pass mContext to ResourceUtil while the hooks run.
		mContext = this;

		initView();
		AppManager.getInstance().add(this);
	}

	/**
	 * Extras are read first, the layout is set before views are looked up, and listeners are
	 * attached before processLogic runs.
	 */
	private void initView() {
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setContentView(String layoutResName){
		super.setContentView(ResourceUtil.getLayoutId(mContext, layoutResName));
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public View findViewById(String idName){
		return super.findViewById(ResourceUtil.getId(mContext,idName));
	}
	/**
	 * 初始化View的代码写在这个方法中
	 */
	protected abstract void findViewById();

	/**
	 * 一些操作代码，比如Adapter
	 */
	protected abstract void processLogic();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

	/**
	 * 获取外部的数据，比如Intent或者Bundle参数,setContentView之前调用
	 */
	protected abstract void getExtraParams();

	/**
	 * 加载布局，加载根布局时使用
	 */
	protected abstract void loadViewLayout();

}
