/*
 * Tests the settings screen's update check, the forced-update download and install, clearing
 * cached files, logging out and the about page. open logs customer 1 in and waits for the "V1.0"
 * version text, so the screen has finished loading before any click. dialogAfter notes the latest
 * dialog before a click and waits for a different one, so it returns the dialog that click
 * produced rather than an older one. release rewrites the Android release entry on the server
 * before a screen asks for it.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.laidianyi.common.AppSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingActivityTest extends ServerTest {

	private SettingActivity open() throws Exception {
		login(1);
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// contentEquals compares the string with the TextView's CharSequence directly, without
		// toString.
		waitFor(() -> "V1.0".contentEquals(screen.versionText.getText()));
		return screen;
	}

	private static AlertDialog dialogAfter(View button) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		button.performClick();
		// The dialogs are compared by identity, since a new dialog object means the click produced
		// one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void release(String version, String minVersion) {
		server.data.getJSONObject("releases").getJSONObject("android").put("version", version);
		server.data.getJSONObject("releases").getJSONObject("android").put("minVersion", minVersion);
	}

	@Test
	public void theUpdateCheckSaysUpToDateOrOffersTheUpdateWhichMayBePutOff() throws Exception {
		SettingActivity screen = open();
		screen.findViewById(R.id.updateButton).performClick();
		waitFor(() -> "已是最新版本".contentEquals(screen.updateText.getText()));

		release("1.1", "1.0");
		// A second screen is opened so its check runs against release 1.1 with minimum 1.0, which
		// offers an optional update.
		AlertDialog offer = dialogAfter(open().findViewById(R.id.updateButton));
		assertTrue(shadowOf(offer).getMessage().toString().contains("版本号：1.1"));
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !offer.isShowing());
	}

	@Test
	public void aForcedUpdateOnlyDownloadsAndInstalls() throws Exception {
		// With the minimum version equal to the new one, the installed 1.0 is too old, so the
		// update is forced.
		release("1.1", "1.1");
		SettingActivity screen = open();
		AlertDialog forced = dialogAfter(screen.findViewById(R.id.updateButton));
		Button later = forced.getButton(DialogInterface.BUTTON_NEGATIVE);
		// The forced dialog either has no "later" button or hides it.
		assertTrue(later == null || later.getVisibility() != View.VISIBLE);
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread, so the test waits for the install intent; peek
		// leaves that intent in place for getNextStartedActivity.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must match the server's apk byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/zalletix-1.1.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void cachedDataGoesAndLoggingOutEmptiesTheSessionEachAfterConfirming() throws Exception {
		SettingActivity screen = open();
		// A file in the cache directory gives clearing something to remove; after declining it
		// must still be there.
		File cached = new File(screen.getCacheDir(), "page.cache");
		Files.write(cached.toPath(), new byte[] {1, 2, 3});
		AlertDialog keep = dialogAfter(screen.findViewById(R.id.clearCacheButton));
		keep.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !keep.isShowing());
		assertTrue(cached.exists());
		dialogAfter(screen.findViewById(R.id.clearCacheButton)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());

		// Storing the session in shared preferences first lets the check after logout see that the
		// stored customer was removed.
		AppSession.login(screen, AppSession.customer);
		AlertDialog stay = dialogAfter(screen.findViewById(R.id.logoutButton));
		stay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !stay.isShowing());
		// Declining the logout dialog keeps customer 1 in the session.
		assertEquals(1, AppSession.customer.getCustomerId());
		dialogAfter(screen.findViewById(R.id.logoutButton)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> AppSession.customer == null);
		assertNull(screen.getSharedPreferences("app_session", Context.MODE_PRIVATE).getString("customer", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutShowsTheAppsNameAndItsVersionPage() throws Exception {
		SettingActivity screen = open();
		screen.findViewById(R.id.aboutButton).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertEquals("关于示例商城", ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
		String page = shadowOf((WebView) about.findViewById(R.id.abount_webview)).getLastLoadedUrl();
		// page is the assertion message, so a failure shows the loaded URL.
		assertTrue(page, page.contains("version=1.0") && page.contains("tmallShopId=1"));
	}
}
