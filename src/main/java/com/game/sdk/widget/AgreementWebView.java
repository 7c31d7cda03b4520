/*
 * Activity that shows the user agreement: it inflates hj_agreement by name and loads the agreement
 * text file bundled in the app's assets into its WebView.
 */
package com.game.sdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.game.sdk.util.ResourceUtil;

/**
 * 用户协议
 */
public class AgreementWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "hj_agreement"));
		((WebView) findViewById(ResourceUtil.getId(this, "wv_agreement")))
				.loadUrl("file:///android_asset/hj_agreement.txt");
	}
}
