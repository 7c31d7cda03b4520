/*
 * Robolectric tests of payment and the in-game web view. They check that a signed order reaches
 * the server and closes the pay activity, that pay starts nothing before init, and that the web
 * dialog loads its URL.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.sdk.entity.PayInfo;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.widget.PayActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTest {

	/**
	 * A minimal order; the other PayInfo fields stay unset.
	 */
	private PayInfo order() {
		PayInfo order = new PayInfo();
		order.setUid("u1");
		order.setServer_id("s1");
		order.setRole_name("Hero");
		order.setCp_order_num("cp42");
		order.setTotal_fee("6.00");
		return order;
	}

	@Test
	public void payPostsTheSignedOrderAndShowsTheAnswer() throws Exception {
		GameSDK.defaultSDK().pay(game, order());
		// PayActivity is built from the intent that GameSDK.pay started, so its extras are the
		// order fields.
		Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals("Hero", ((TextView) find("txt_pay_role")).getText().toString());
		click("btn_pay");
		// The activity finishes only on a SUCCESS reply, so waiting for it to finish waits for the
		// answer.
		await(pay::isFinishing);
		assertEquals("订单cp42已创建，待支付", ShadowToast.getTextOfLatestToast());
		Map<String, String> order = server.orders.get(server.orders.size() - 1);
		assertEquals("unpaid", order.get("status"));
		Map<String, String> sent = last("preOrder");
		assertEquals("true", sent.get("signed"));
		assertEquals("7", sent.get("game_id"));
		assertEquals("6.00", sent.get("total_fee"));
		// The package name sent must be the one init put into the game params.
		assertEquals(params().getPackage_name(), sent.get("package_name"));
	}

	@Test
	public void payBeforeInitDoesNothing() throws Exception {
		// On a fresh SDK that was never initialized, pay must start no activity.
		freshSdk();
		GameSDK.defaultSDK().pay(game, order());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theWebviewLoadsTheUrl() {
		GameSDK.defaultSDK().webview(game, "https://game.example/notice.html");
		// webview shows its dialog at once, so the WebView is already on screen when checked.
		assertTrue(find("wv_game").isShown());
		assertEquals("https://game.example/notice.html", shadowOf((WebView) find("wv_game")).getLastLoadedUrl());
	}
}
