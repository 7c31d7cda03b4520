/*
 * Fetches a group-join key for the current game and opens the QQ mobile app with it. Clicking
 * lv_moregame starts a worker thread that sends an HTTP GET and posts the key to a Handler, which
 * launches a mqqopensdkapi URI ending in that key. The game parameters are read in processLogic
 * and must be set before the row is clicked.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.GameParams;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreGameFragment extends BaseFragment {
	private GameParams mGameParams;
	private RelativeLayout mRlayoutOnline;
	private Handler mQQGroupHandler;
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "lv_moregame")) {
			// Created on the UI thread that delivers clicks, so this no-argument Handler runs
			// handleMessage and startActivity on that thread. It is assigned before start()
			// because run() reads it.
			mQQGroupHandler = new QQGroupHandler();
			new LoadQQGroupKeyThread().start();
		}
	}

	@Override
	protected void getExtraParams() {

	}

	@Override
	protected void findViewById() {

		mRlayoutOnline = (RelativeLayout) findViewById("lv_moregame");

	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_more_game");

	}

	@Override
	protected void processLogic() {
		mGameParams = ((GameApplication) getActivity().getApplicationContext())
				.getGameParams();

	}

	@Override
	protected void setListener() {
		mRlayoutOnline.setOnClickListener(this);
	}

	public void HttpGetData() {
	}

	class LoadQQGroupKeyThread extends Thread {
		public void run() {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// JOINQQGROUP already ends with '&', so a game id of 12 gives the qqGroup query
				// plus game=12. The same id is sent again as a header.
				String uri = Constant.JOINQQGROUP + "game="+mGameParams.getGame();
				HttpGet httpRequest = new HttpGet(uri);
				httpRequest.addHeader("game", mGameParams.getGame());
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();
					BufferedReader bufferReader = new BufferedReader(
							new InputStreamReader(is));
					// Only the first line of the body is taken as the key. Any status other than
					// 200 sends no message, so nothing is launched.
					String key = bufferReader.readLine();
					bufferReader.close();
					L.e("qq群key", key);
					Message msg = mQQGroupHandler.obtainMessage();
					msg.obj = key;
					mQQGroupHandler.sendMessage(msg);
				}
				httpclient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	class QQGroupHandler extends Handler {
		public void handleMessage(Message msg) {
			// The key is appended as is after the encoded k= parameter of the inner URL.
			String key = (String) msg.obj;
			Intent intent = new Intent();
			intent.setData(Uri
					.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
							+ key));
			// 此Flag可根据具体产品需要自定义，如设置，则在加群界面按返回，返回手Q主界面，不设置，按返回会返回到呼起产品界面
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (Exception e) {
				// 未安装手Q或安装的版本不支持
			}
		}
	}
}
