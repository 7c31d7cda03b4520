/*
 * Drives ExampleGame end to end under Robolectric. It starts a GameServerStub with the game's key
 * and one account, then fills in and submits the login dialog. It then buys, opens the account
 * center and opens the notice page, printing each result and every request the server recorded.
 * After each click the main looper is idled in rounds, so callbacks posted from network threads
 * get a chance to run.
 */
package com.game.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.stub.GameServerStub;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the example game under Robolectric against the stand-in servers and prints what came back.
 * Not part of the test run, and it asserts nothing; where a player is needed, it plays one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	/**
	 * Each round runs the queued main-looper tasks, then sleeps 50 ms so background HTTP work can
	 * post more; 20 rounds wait about one second plus the time the tasks take.
	 */
	private static void idle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Dialog views are found by resource name through ResourceUtil, the same way the SDK finds
	 * them in its own layouts.
	 */
	private static TextView view(Dialog dialog, String id) {
		return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
	}

	@Test
	public void play() throws Exception {
		GameServerStub server = GameServerStub.start("game-key");
		server.addUser("player1", "secret"); // the player made this account earlier
		ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();

		Dialog login = ShadowDialog.getLatestDialog();
		view(login, "et_login_username").setText("player1");
		view(login, "et_login_password").setText("secret");
		view(login, "btn_login").performClick();
		idle(20);

		game.buy();
		// buy only fires an intent, and Robolectric does not launch started activities. The intent
		// is taken from the shadow and PayActivity is built from it by hand.
		Intent payIntent = shadowOf(game).getNextStartedActivity();
		Activity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		pay.findViewById(ResourceUtil.getId(pay, "btn_pay")).performClick();
		idle(20);
		System.out.println("pay answer: " + ShadowToast.getTextOfLatestToast());

		game.openAccount();
		System.out.println("account center: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.showNotice();
		WebView notice = (WebView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "wv_game"));
		System.out.println("notice page: " + shadowOf(notice).getLastLoadedUrl());
		for (Object request : server.requests) {
			System.out.println("server got: " + request);
		}
	}
}
