/*
 * Dialog at 90% of the screen width that shows the given URL in a WebView with JavaScript turned
 * on.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 游戏内的网页
 */
public class GameWebviewDialog extends BaseDialog {

	private String mUrl;
	private WebView mWebView;

	public GameWebviewDialog(Context context, String url) {
		super(context, 0.9f);
		mUrl = url;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_webview");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("wv_game");
	}

	@Override
	protected void setListener() {
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(mUrl);
	}

	@Override
	public void onClick(View v) {
	}
}
