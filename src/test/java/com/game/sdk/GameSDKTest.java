/*
 * Robolectric tests of GameSDK entry points and helpers. They check how init reads the package and
 * channel from the APK or the manifest, the one-time device activation, the role and login-check
 * reports, the saved-account list, URL parsing, and the fallbacks for referer and ad parameter.
 * Requests are checked through the fake server's count and last helpers from SdkTest.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.game.sdk.entity.Entrydata;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.StatisticsManager;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.SpUtil;
import com.game.sdk.util.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class GameSDKTest extends SdkTest {

	/**
	 * Writes a meta-data value into the shadow package info, creating the bundle when there is
	 * none, so code that reads the manifest sees the value.
	 */
	private void meta(String name, String value) {
		ApplicationInfo info = shadowOf(game.getPackageManager())
				.getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString(name, value);
	}

	/**
	 * Writes a temporary zip with the named empty entries plus classes.dex. init reads entries
	 * from sourceDir, so each test chooses which entries init will find.
	 */
	private String apk(String... entries) throws Exception {
		File apk = File.createTempFile("game", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
			}
			zip.putNextEntry(new ZipEntry("classes.dex"));
		}
		return apk.getPath();
	}

	@Test
	public void initTakesPackageAndChannelFromTheApkElseFromTheManifest() throws Exception {
		meta("channel", "market9");
		freshSdk();
		// With no channel entry in the APK, the package name stays com.game.sdk and the referer
		// falls back to the manifest's market9.
		game.getApplicationInfo().sourceDir = apk();
		GameSDK.defaultSDK().init(game, params());
		assertEquals("com.game.sdk", params().getPackage_name());
		assertEquals("market9", params().getReferer());

		// The entry META-INF/channel_hj_2___ch5 gives package hj_2, referer ch5 and login file hj,
		// as the assertions below show.
		game.getApplicationInfo().sourceDir = apk("META-INF/MANIFEST.MF", "META-INF/channel_hj_2___ch5");
		GameSDK.defaultSDK().init(game, params());
		assertEquals("hj_2", params().getPackage_name());
		assertEquals("ch5", params().getReferer());
		assertEquals("hj", loginFile());

		GameSDK.defaultSDK().SdkSetServerID(game, "s3");
		assertEquals("s3", params().getDeveloperServer());
	}

	@Test
	public void dataActiveSendsSignedDeviceDataUntilOneSucceeds() throws Exception {
		int before = count("active");
		GameSDK.defaultSDK().dataActive(game);
		// Activation counts as done only once the request has arrived and the data_active
		// preference is true.
		await(() -> count("active") == before + 1
				&& (Boolean) SharedPreferenceUtil.getPreference(game, "data_active", false));
		Map<String, String> active = last("active");
		assertEquals("true", active.get("signed"));
		assertEquals("7", active.get("game_id"));
		assertEquals("2", active.get("device_type"));
		// The device_id sent is the uuid kept in SpUtil.
		assertEquals(SpUtil.getData(game, "uuid"), active.get("device_id"));

		GameSDK.defaultSDK().dataActive(game);
		// After one success a second call sends nothing; the sleep gives any stray request time to
		// arrive.
		Thread.sleep(300);
		assertEquals(before + 1, count("active"));
	}

	@Test
	public void enterdataAndLoginCheckReachTheServer() throws Exception {
		Entrydata role = new Entrydata();
		role.setUid("u1");
		role.setServer_id("s1");
		role.setRole_name("Hero");
		role.setRole_level("12");
		GameSDK.defaultSDK().enterdata(game, role);
		Map<String, String> sent = last("role");
		assertEquals("true", sent.get("signed"));
		assertEquals("Hero", sent.get("role_name"));
		assertEquals("12", sent.get("role_level"));

		int before = count("time");
		GameSDK.defaultSDK().loginCheck(game);
		await(() -> count("time") == before + 1);
	}

	@Test
	public void lastLoginAccountIsTheLastSavedInTheGamesLoginFile() {
		// With nothing saved, the last account is null.
		assertNull(GameSDK.defaultSDK().getLastLoginAccount());
		CommonUtil.saveLoginAccount(game, "amy", "a1", loginFile());
		CommonUtil.saveLoginAccount(game, "bob", "b1", loginFile());
		assertEquals("bob", GameSDK.defaultSDK().getLastLoginAccount().getUserName());
		// Saving amy again updates her entry instead of adding one, so two accounts remain and the
		// last one is amy with a2.
		CommonUtil.saveLoginAccount(game, "amy", "a2", loginFile());
		assertEquals("a2", GameSDK.defaultSDK().getLastLoginAccount().getPassword());
		assertEquals(2, CommonUtil.getAllAccount(loginFile()).size());
	}

	@Test
	public void urlValuesKeepTheirCaseAndTheirEqualsSigns() {
		// Case is kept, as is every = after the first one. An empty value maps to the empty
		// string, and a bare flag with no = is dropped, which leaves 3 entries.
		Map<String, String> map = URLUtil.getRequestParamMap("http://Host/p?Name=AbC&k=&a=b=c&flag");
		assertEquals("AbC", map.get("Name"));
		assertEquals("", map.get("k"));
		assertEquals("b=c", map.get("a"));
		assertEquals(3, map.size());
		// A URL with no query gives null, not an empty map.
		assertNull(URLUtil.getRequestParamMap("http://host/p"));
		assertEquals("AbC", URLUtil.getValueByName("http://Host/p?Name=AbC", "Name"));
		// Lookup matches the whole name, so username=x is not taken for name.
		assertEquals("y", URLUtil.getValueByName("http://h/p?username=x&name=y", "name"));
	}

	@Test
	public void refererAndAdParamFallBackToTheManifest() {
		meta("channel", "market9");
		meta("ad_param", "ad1");
		assertEquals("market9", StatisticsManager.getReferer(game));
		StatisticsManager.getInstance().setReferer(game, "ch2");
		assertEquals("ch2", StatisticsManager.getReferer(game));
		assertEquals("ad1", StatisticsManager.getAdParam(game));
		StatisticsManager.getInstance().setAdParam(game, "ad7");
		assertEquals("ad7", StatisticsManager.getAdParam(game));
		// Setting an empty ad param falls back to the manifest value ad1.
		StatisticsManager.getInstance().setAdParam(game, "");
		assertEquals("ad1", StatisticsManager.getAdParam(game));
	}
}
