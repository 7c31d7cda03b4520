/*
 * Every test gets a newly inited GameSDK on its own Robolectric activity, talking to one local
 * HTTP server that is started once for the class before any test touches the SDK. Tests then drive
 * the SDK's screens through find, type and click, which search the shown windows by resource name.
 * They check what reached the server through count and last, which filter the server's request log
 * by its ac value. Network replies arrive on the main looper, so anything that waits for them goes
 * through await.
 */
package com.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.application.GameApplication;
import com.game.sdk.entity.GameParams;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.stub.GameServerStub;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A game activity with the SDK inited against the stand-in servers, and what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	protected static final String KEY = "game-key";
	protected static GameServerStub server;
	protected Activity game;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GameServerStub.start(KEY);
	}

	@Before
	public void initSdk() throws Exception {
		// The static field is cleared before init, so this test's init never runs on an SDK object
		// that an earlier test left in that field.
		freshSdk();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GameParams params = new GameParams();
		params.setGameId("7");
		params.setKey(KEY);
		params.setPackage_version("1.0");
		params.setGame("g7");
		GameSDK.defaultSDK().init(game, params);
	}

	/** A game process starts with no SDK object: drop the one an earlier test made. */
	protected static void freshSdk() throws Exception {
		Field sdk = GameSDK.class.getDeclaredField("mCSGameSDK");
		sdk.setAccessible(true);
		sdk.set(null, null);
	}

	protected GameParams params() {
		return ((GameApplication) game.getApplication()).getGameParams();
	}

	protected String loginFile() {
		return SpUtil.getData(game, "loginfile");
	}

	/** Runs the main looper, where loopj answers, until done holds (10 s at most). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, which is about 10 s. idle runs the tasks already posted to
		// the main looper, and the sleep gives the server threads time to answer.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The condition is checked once more after the loop, so a timeout fails the test here
		// rather than later at a confusing spot.
		assertTrue(done.getAsBoolean());
	}

	/**
	 * This is a snapshot count. Requests still in flight are not counted, so use last or await
	 * when a request is expected.
	 */
	protected static int count(String ac) {
		return (int) requests(ac).count();
	}

	protected static Map<String, String> last(String ac) throws InterruptedException {
		await(() -> count(ac) > 0);
		// reduce((a, b) -> b) keeps the final match in log order, which is the newest request. get
		// cannot meet an empty Optional, because await only returns once a match exists.
		return requests(ac).reduce((a, b) -> b).get();
	}

	private static Stream<Map<String, String>> requests(String ac) {
		// The server threads add to this list while tests read it. Copying under its lock gives a
		// stable snapshot, and the stream then runs on the copy after the lock is released.
		synchronized (server.requests) {
			return new ArrayList<>(server.requests).stream().filter(r -> ac.equals(r.get("ac")));
		}
	}

	/** The views of the shown windows (activities, dialogs, popups, the float), newest first. */
	protected static List<View> windows() {
		ShadowWindowManagerImpl wm = Shadow.extract(
				RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		List<View> views = new ArrayList<>(wm.getViews());
		// Reversing the list puts the most recently added window first. A dialog or popup is then
		// searched before the activity beneath it.
		Collections.reverse(views);
		return views;
	}

	/** The view of that id in the newest shown window that has one, or null. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(String id) {
		for (View window : windows()) {
			// The id is resolved against each window's own context. The first window that holds it
			// wins, so a field in a dialog hides a field with the same name in the activity below.
			View view = window.findViewById(ResourceUtil.getId(window.getContext(), id));
			if (view != null) {
				return (T) view;
			}
		}
		return null;
	}

	/**
	 * If no shown window has the id, this throws a NullPointerException, and a view that is not a
	 * TextView fails the cast.
	 */
	protected static void type(String id, String text) {
		((TextView) find(id)).setText(text);
	}

	protected static void loginAs(String name, String password) {
		type("et_login_username", name);
		type("et_login_password", password);
		click("btn_login");
	}

	protected static void click(String id) {
		// Idling first lets pending window changes finish so the view can be found. Idling
		// afterwards runs the work the click posted. A server reply may still be pending, so use
		// await for that.
		shadowOf(Looper.getMainLooper()).idle();
		find(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
