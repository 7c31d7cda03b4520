/*
 * Robolectric tests of the login dialogs against the fake server from SdkTest. They cover account
 * login, a wrong password, phone login with a texted code, going from phone login back to login,
 * registering and then logging in, and picking and deleting saved accounts. Every login the game
 * hears of is collected into logins, so each test waits on its size.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.game.sdk.adapter.MultiAccountAdapter;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.AgreementWebView;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.MobileLogin;
import com.game.sdk.widget.Register;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTest {
	private final List<LoginResponse> logins = new ArrayList<>();
	/**
	 * Collects the data of each successful login the SDK reports.
	 */
	private final SDKCallback<LoginResponse> callback = (code, data) -> logins.add(data);

	@Test
	public void accountLoginReachesTheGameAndSavesTheAccount() throws Exception {
		server.addUser("amy", "pw1");
		GameSDK.defaultSDK().login(game, callback);
		loginAs("amy", "pw1");
		// The HTTP reply is asynchronous, so the test waits until the callback has fired.
		await(() -> logins.size() == 1);
		LoginResponse login = logins.get(0);
		assertNotNull(login.getUid());
		assertNotNull(login.getToken());
		assertEquals(login.getSession_id(), ACache.get(game).getAsString("sessionId"));
		assertEquals("pw1", CommonUtil.getLastLoginAccount(loginFile()).getPassword());
		// The login dialog is closed after success, so its button is no longer found.
		assertNull(find("btn_login"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		server.addUser("bob", "pw1");
		GameSDK.defaultSDK().login(game, callback);
		loginAs("bob", "nope");
		// The server's message appears as a toast, nothing is saved and the dialog stays open.
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(logins.isEmpty());
		assertNull(CommonUtil.getLastLoginAccount(loginFile()));
		assertNotNull(find("btn_login"));
	}

	@Test
	public void phoneLoginWithTheTextedCode() throws Exception {
		GameSDK.defaultSDK().login(game, callback);
		click("txt_login_tophone");
		assertTrue(ShadowDialog.getLatestDialog() instanceof MobileLogin);
		// The agreement link on the phone screen starts the AgreementWebView activity.
		click("txt_login_register");
		assertEquals(AgreementWebView.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		type("et_login_phone", "13800000001");
		click("txt_login_forget_code");
		await(() -> server.codeFor("13800000001") != null);
		Button resend = find("txt_login_forget_code");
		// During the countdown the resend button shows styled text carrying exactly one colored
		// span.
		await(() -> resend.getText() instanceof Spanned);
		Spanned countdown = (Spanned) resend.getText();
		assertEquals(1, countdown.getSpans(0, countdown.length(), ForegroundColorSpan.class).length);

		type("et_login_phone_password", "pw9");
		click("btn_login_phone");
		// Submitting without a code is refused locally with 请输入验证码.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type("et_login_code", server.codeFor("13800000001"));
		click("btn_login_phone");
		await(() -> logins.size() == 1);
		// A phone login saves the phone number as the account name.
		assertEquals("13800000001", CommonUtil.getLastLoginAccount(loginFile()).getUserName());
		assertEquals(logins.get(0).getSession_id(), ACache.get(game).getAsString("sessionId"));
	}

	@Test
	public void phoneLoginGoesBackToLogin() {
		GameSDK.defaultSDK().login(game, callback);
		click("txt_login_tophone");
		click("img_back");
		assertTrue(ShadowDialog.getLatestDialog() instanceof Login);
	}

	@Test
	public void aNewPlayerRegistersThenRegisterOpensLogin() throws Exception {
		GameSDK.defaultSDK().register(game, callback);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Register);
		type("et_register_username", "cat");
		type("et_register_password", "pw1");
		type("et_register_repeatpassword", "pw2");
		click("btn_register");
		// A mismatched repeat is caught before any request is sent.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type("et_register_repeatpassword", "pw1");
		click("btn_register");
		await(() -> logins.size() == 1);
		assertEquals("pw1", server.password("cat"));

		// Once an account is saved, register opens the Login dialog instead, prefilled with cat.
		GameSDK.defaultSDK().register(game, callback);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Login);
		assertEquals("cat", ((EditText) find("et_login_username")).getText().toString());
		click("btn_login");
		await(() -> logins.size() == 2);
	}

	@Test
	public void aSavedAccountIsPickedThenDeleted() {
		CommonUtil.saveLoginAccount(game, "amy", "a1", loginFile());
		CommonUtil.saveLoginAccount(game, "bob", "b1", loginFile());
		GameSDK.defaultSDK().login(game, callback);
		click("txt_login_more");
		ListView list = find("cs_lv_miltiaccount");
		// Position 1 is amy, so the most recently saved account, bob, is listed first.
		list.performItemClick(null, 1, 1);
		assertEquals("amy", ((EditText) find("et_login_username")).getText().toString());
		assertEquals("a1", ((EditText) find("et_login_password")).getText().toString());

		click("txt_login_more");
		list = find("cs_lv_miltiaccount");
		MultiAccountAdapter accounts = (MultiAccountAdapter) list.getAdapter();
		// Deleting item 0 removes bob from both the adapter and the login file.
		accounts.getView(0, null, list).findViewById(ResourceUtil.getId(game, "txt_account_delete")).performClick();
		assertEquals(1, accounts.getCount());
		assertEquals("amy", accounts.getItem(0).getUserName());
		assertEquals(1, CommonUtil.getAllAccount(loginFile()).size());
	}
}
