/*
 * Every call goes through the one GameSDK.defaultSDK() instance, with this activity as the
 * context. The login callback is where the pieces connect. It stores the LoginResponse in mLogin,
 * passes its uid and token to the float, and puts its uid into the role record. buy later reads
 * the same uid back from mLogin.
 */
package com.game.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.GameParams;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.SDKCallback;

/**
 * A game's own activity, the part a game writes: init, then login; once logged in it shows the
 * float and reports the role. Its buttons (here plain methods) pay, open the account center and
 * show a notice page.
 */
public class ExampleGame extends Activity {
	/**
	 * Null until the login callback runs, so calling buy before a successful login throws
	 * NullPointerException.
	 */
	private LoginResponse mLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameParams params = new GameParams();
		params.setGameId("7");
		params.setKey("game-key");
		params.setPackage_version("1.0");
		params.setGame("g7");
		GameSDK.defaultSDK().init(this, params);
		GameSDK.defaultSDK().login(this, new SDKCallback<LoginResponse>() {

			@Override
			public void onSuccess(int code, LoginResponse login) {
				mLogin = login;
				System.out.println("game: logged in, uid " + login.getUid() + ", token " + login.getToken());
				GameSDK.defaultSDK().fLoat(ExampleGame.this, login.getUid(), login.getToken());
				Entrydata role = new Entrydata();
				role.setUid(login.getUid());
				role.setServer_id("1");
				role.setServer_name("S1");
				role.setRole_id("r1");
				role.setRole_name("Hero");
				role.setRole_level("1");
				GameSDK.defaultSDK().enterdata(ExampleGame.this, role);
			}
		});
	}

	/**
	 * Server, role id, name and level repeat the values sent through enterdata, so the order
	 * belongs to that role.
	 */
	public void buy() {
		PayInfo order = new PayInfo();
		order.setUid(mLogin.getUid());
		order.setServer_id("1");
		order.setRole_id("r1");
		order.setRole_name("Hero");
		order.setRole_level("1");
		order.setCp_order_num("order-1");
		order.setTotal_fee("6.00");
		GameSDK.defaultSDK().pay(this, order);
	}

	public void openAccount() {
		GameSDK.defaultSDK().account(this);
	}

	public void showNotice() {
		GameSDK.defaultSDK().webview(this, "https://game.example/notice.html");
	}
}
