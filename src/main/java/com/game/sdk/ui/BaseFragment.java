/*
 * Template for SDK fragments. onCreateView runs five subclass steps in a fixed order and returns
 * whatever view setContentView inflated. Layouts and ids are looked up by name through
 * ResourceUtil.
 */
package com.game.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.sdk.util.ResourceUtil;

/**
 * Fragment 的模板，与 PayBaseActivity 相同，创建 View 时依次调用各步骤
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	/**
	 * Null until loadViewLayout calls setContentView; both findViewById and the return value of
	 * onCreateView depend on it being set.
	 */
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		mContainer = container;
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
		return mView;
	}

	public void setContentView(String layoutResName) {
		// Inflates with the container's layout params but without attaching; the fragment manager
		// attaches the returned view.
		mView = mInflater.inflate(ResourceUtil.getLayoutId(getActivity(), layoutResName), mContainer, false);
	}

	public View findViewById(String idName) {
		return mView.findViewById(ResourceUtil.getId(getActivity(), idName));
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
	 * 获取外部的数据，比如Bundle参数,setContentView之前调用
	 */
	protected abstract void getExtraParams();

	/**
	 * 加载布局，加载根布局时使用
	 */
	protected abstract void loadViewLayout();
}
