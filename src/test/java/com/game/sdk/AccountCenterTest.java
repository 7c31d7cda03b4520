/*
 * Robolectric tests of the account center. Each test opens it by calling GameSDK.account on the
 * game activity and then building the AccountDialog activity from the intent that call started.
 * They cover changing a password, resetting it by a security question, the more-games list, and
 * the floating button with logout. Results are checked on both the fake server from SdkTest and
 * the saved login file.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.widget.AccountDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountCenterTest extends SdkTest {

	/**
	 * Builds and sets up the activity from the next started intent, so each call uses up one
	 * intent and gives a fresh center.
	 */
	private Activity accountCenter() {
		GameSDK.defaultSDK().account(game);
		return Robolectric.buildActivity(AccountDialog.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/**
	 * Toasts follow the asynchronous HTTP reply, so this polls with await instead of reading the
	 * latest toast at once.
	 */
	private void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePasswordIsChangedOnTheServerAndInTheLoginFile() throws Exception {
		accountCenter();
		click("btn_account_modifypwd");
		type("et_modifypwd_newpassword", "new1");
		type("et_modifypwd_repeatpassword", "new1");
		click("btn_modifypwd_modify");
		click("img_modifypwd_back");
		// The server user starts with password old1. Logging in saves it as the last account,
		// which the center then shows.
		server.addUser("dan", "old1");
		GameSDK.defaultSDK().login(game, null);
		loginAs("dan", "old1");
		// Waits until the login reply has saved the account in the login file before opening the
		// center.
		await(() -> CommonUtil.getLastLoginAccount(loginFile()) != null);
		accountCenter();
		assertEquals("dan", ((TextView) find("txt_account_username")).getText().toString());
		click("btn_account_modifypwd");
		type("et_modifypwd_newpassword", "new1");
		// A mismatched repeat is refused locally with a toast, before any request is sent.
		type("et_modifypwd_repeatpassword", "new2");
		click("btn_modifypwd_modify");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type("et_modifypwd_repeatpassword", "new1");
		click("btn_modifypwd_modify");
		awaitToast("修改密码成功");
		// A success must change both the server password and the saved copy, so the next prefilled
		// login still works.
		assertEquals("new1", server.password("dan"));
		assertEquals("new1", CommonUtil.getLastLoginAccount(loginFile()).getPassword());
		assertEquals("修改密码成功", ((TextView) find("txt_safety_result")).getText().toString());
	}

	@Test
	public void aPasswordIsFoundByTheSecurityQuestion() throws Exception {
		String[] questions = game.getResources().getStringArray(
				game.getResources().getIdentifier("hj_questions", "array", game.getPackageName()));
		server.addUser("eve", "old1");
		// The user's question is entry 1 of the hj_questions array, which the picker dialog below
		// selects by index.
		server.setQuestion("eve", questions[1], "Tom");
		// The saved account is what prefills the username on the find-password screen.
		CommonUtil.saveLoginAccount(game, "eve", "old1", loginFile());
		accountCenter();
		click("btn_account_findpwd");
		assertEquals("eve", ((TextView) find("et_questionfindpwd_username")).getText().toString());
		click("img_questionfindpwd_questionoptions");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(questions[1], ((TextView) find("txt_questionfindpwd_question")).getText().toString());
		type("et_questionfindpwd_answer", "Jerry");
		type("et_questionfindpwd_newpassword", "new2");
		click("btn_questionfindpwd_submit");
		// A wrong answer first must leave the server password at old1.
		awaitToast("密保问题或答案错误");
		assertEquals("old1", server.password("eve"));
		type("et_questionfindpwd_answer", "Tom");
		click("btn_questionfindpwd_submit");
		awaitToast("密码已重置");
		assertEquals("new2", server.password("eve"));
		assertEquals("new2", CommonUtil.getLastLoginAccount(loginFile()).getPassword());
	}

	@Test
	public void moreGamesShowsOnlyWhenOnAndOpensTheQQGroup() throws Exception {
		accountCenter();
		// The more-games button starts hidden; setMoreGame shows it only in centers opened after
		// the call.
		assertEquals(View.GONE, find("btn_account_moregame").getVisibility());
		GameSDK.defaultSDK().setMoreGame(game, true);
		Activity center = accountCenter();
		click("btn_account_moregame");
		click("lv_moregame");
		await(() -> shadowOf(center).peekNextStartedActivity() != null);
		String uri = shadowOf(center).getNextStartedActivity().getDataString();
		// The started URI must end with the server's group key for g7.
		assertTrue(uri, uri.startsWith("mqqopensdkapi://") && uri.endsWith("k%3D" + server.groupKey("g7")));
	}

	@Test
	public void theFloatOpensTheAccountCenterWhoseLogoutTellsTheGame() throws Exception {
		int[] told = { 0 };
		GameSDK.defaultSDK().setOnLogoutListener(() -> told[0]++);
		GameSDK.defaultSDK().fLoat(game, "u1", "t1");
		// A second fLoat call must not add a second button.
		GameSDK.defaultSDK().fLoat(game, "u1", "t1");
		List<View> floats = windows();
		// Other windows may be present, so only Buttons are counted.
		floats.removeIf(v -> !(v instanceof Button));
		assertEquals(1, floats.size());
		floats.get(0).performClick();
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(AccountDialog.class.getName(), opened.getComponent().getClassName());

		Activity center = Robolectric.buildActivity(AccountDialog.class, opened).setup().get();
		// Logout must tell the listener once, finish the center, remove the float and broadcast
		// com.game.sdk.logout.
		click("btn_account_logout");
		assertEquals(1, told[0]);
		assertTrue(center.isFinishing());
		assertTrue(windows().stream().noneMatch(v -> v instanceof Button));
		assertEquals("com.game.sdk.logout",
				shadowOf(game.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
