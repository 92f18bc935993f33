/*
 * Tests app start through WelcomeActivity. It checks where the app leads on a first and a later
 * launch, and that the last page of GuideActivity leads to MainActivity. It also checks the update
 * dialog, which depends on the version and minVersion the test server reports for android, and
 * that a stopped server does not halt the app. Tests change the release data before launch, then
 * call nextScreen to run timers and network answers until another screen starts.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class WelcomeActivityTest extends ServerTest {

	private WelcomeActivity launch() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/**
	 * With version 1.1 and minVersion 1.0 the update is optional; with both set to 1.1 it is
	 * forced, as the tests below show.
	 */
	private void setRelease(String version, String minVersion) {
		server.data.getJSONObject("releases").getJSONObject("android").put("version", version);
		server.data.getJSONObject("releases").getJSONObject("android").put("minVersion", minVersion);
	}

	/** Runs the app's timers and network answers until the screen starts another; returns that Intent. */
	private static Intent nextScreen(final WelcomeActivity welcome) throws Exception {
		// A one-element array lets the lambda hand the Intent out, because a captured local must
		// be effectively final.
		final Intent[] next = new Intent[1];
		waitFor(() -> {
			// Each poll moves the main looper clock on by 500 ms so delayed posts can run, and
			// waitFor repeats this until an activity start has been recorded.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next[0] = shadowOf(welcome).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	private static AlertDialog dialogShown() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstLaunchShowsTheGuideWhoseLastPageLeadsToMainAndLaterLaunchesGoStraightToMain() throws Exception {
		WelcomeActivity welcome = launch();
		// On a first launch, the welcome screen goes to the guide and finishes itself.
		assertEquals(GuideActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Moving the pager to its last page (index 3 of 4) updates pageIndex, and the skip button
		// then starts MainActivity and finishes the guide.
		pager.setCurrentItem(3);
		assertEquals(3, guide.pageIndex);
		((Button) guide.findViewById(R.id.skipButton)).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// Once the guide has been seen, a second launch goes straight to MainActivity.
		WelcomeActivity again = launch();
		assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
	}

	@Test
	public void aChosenUpdateCanBePutOffAndTheAppGoesOn() throws Exception {
		setRelease("1.1", "1.0");
		WelcomeActivity welcome = launch();
		AlertDialog dialog = dialogShown();
		assertEquals("立即升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("下次再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The dialog message names the version on offer.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		// Putting the update off leads to the guide, as on a plain first launch.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(GuideActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());
	}

	@Test
	public void aForcedUpdateOffersOnlyUpdateNowWhichDownloadsAndInstallsTheApk() throws Exception {
		setRelease("1.1", "1.1");
		final WelcomeActivity welcome = launch();
		AlertDialog dialog = dialogShown();
		assertTrue(welcome.forceUpdate);
		Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		// A forced update has no usable later button: either none exists or it is not visible.
		assertTrue(later == null || later.getVisibility() != android.view.View.VISIBLE);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Accepting starts a view intent with the package archive type. The file at its data path
		// must equal the server's apk byte for byte.
		Intent install = nextScreen(welcome);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/zalletix-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void anUnreachableServerStillLeadsOn() throws Exception {
		// With the server stopped, the version check fails, yet no dialog appears, forceUpdate
		// stays false and the app still reaches the guide.
		server.stop();
		WelcomeActivity welcome = launch();
		assertEquals(GuideActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(welcome.forceUpdate);
	}
}
