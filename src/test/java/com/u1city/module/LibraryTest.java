/*
 * Tests the shared client pieces against the test server. Recorder subclasses ResultCallBack to
 * log each delivery in order, so tests can check what a checkVersion request of ApiClient
 * delivered: a success, a server error, a non-envelope answer or a cancelled request.
 * CodeCountDownTimer and ClickGuard run on the Robolectric main looper clock, and EncryptUtil is
 * checked on a known input.
 */
package com.u1city.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.android.laidianyi.api.ApiClient;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ClickGuard;
import com.u1city.module.util.CodeCountDownTimer;
import com.u1city.module.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.activity.ServerTest;

/** The rules the screens rest on: the answer envelope, the code count-down, the click guard, the password digest. */
public class LibraryTest extends ServerTest {

	/** Records what a request delivered. */
	static class Recorder extends ResultCallBack {
		final List<String> events = new ArrayList<String>();

		Recorder(Activity owner) {
			super(owner);
		}

		@Override
		public void onSuccess(String result) {
			events.add("success " + result);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// super runs first so the base class handles the failure too; in the refused case
			// below this shows the message as a toast.
			super.onFailure(t, errorNo, strMsg);
			events.add("failure " + errorNo + " " + strMsg + (t == null ? "" : " " + t.getClass().getSimpleName()));
		}

		@Override
		public void onFinish() {
			// finish is recorded last and is what request waits for, so all earlier events are
			// already in the list.
			super.onFinish();
			events.add("finish");
		}
	}

	/**
	 * platform chooses the answer: android gets a success and ios an error envelope.
	 */
	private Recorder request(Activity owner, String platform) throws Exception {
		final Recorder cb = new Recorder(owner);
		ApiClient.getInstance().checkVersion("1", "1.0", platform, "device", cb);
		waitFor(() -> cb.events.contains("finish"));
		return cb;
	}

	@Test
	public void theEnvelopeGivesTheResultOrTheErrorCodeAndMessage() throws Exception {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		Recorder ok = request(owner, "android");
		// A success delivers the result part of the envelope as JSON text; with 1.0 sent,
		// updateType is none.
		assertTrue(ok.events.get(0), ok.events.get(0).startsWith("success {") && ok.events.get(0).contains("\"updateType\":\"none\""));

		Recorder refused = request(owner, "ios");
		// An error envelope becomes onFailure with the answer's code and message and a null
		// throwable, so nothing follows the message.
		assertEquals("failure 10001 不支持的平台", refused.events.get(0));
		assertEquals("不支持的平台", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAnswerThatIsNoEnvelopeIsANetworkFailure() throws Exception {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		// Pointing the base URL at the files path makes the request reach something that is not an
		// envelope. The failure then carries 404, a fixed network message and the exception's
		// class name.
		ApiClient.setBaseUrl(server.getBaseUrl().replace("/api/", "/files/"));
		Recorder cb = request(owner, "android");
		assertTrue(cb.events.get(0), cb.events.get(0).startsWith("failure 404 网络连接失败 "));
	}

	@Test
	public void aCancelledRequestDeliversNothing() throws Exception {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		Recorder cancelled = new Recorder(owner);
		ApiClient.getInstance().checkVersion("1", "1.0", "android", "device", cancelled);
		// Cancelling by owner drops the pending request: a later request from the same owner still
		// gets success and finish (two events), and the cancelled recorder gets nothing, not even
		// finish.
		ApiClient.getInstance().cancelRequests(owner);
		Recorder after = request(owner, "android");
		assertEquals(2, after.events.size());
		assertTrue(cancelled.events.isEmpty());
	}

	@Test
	public void theCodeButtonCountsDownAMinuteThenComesBack() {
		Button button = new Button(Robolectric.buildActivity(Activity.class).setup().get());
		button.setText("获取验证码");
		// Starting the timer disables the button; after 20 s it shows 40s, so the count begins at
		// 60.
		new CodeCountDownTimer(button).start();
		assertFalse(button.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("40s", button.getText().toString());
		// After 61 s in all, the button shows its earlier text again and is enabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isEnabled());
	}

	@Test
	public void aSecondTapWithinTheGuardTimeIsFast() {
		ClickGuard guard = new ClickGuard();
		// The first call is never fast, but a second one at once is. After 800 ms of looper time
		// the guard lets a tap through again, so the guard time is at most 800 ms.
		assertFalse(guard.isFastClick());
		assertTrue(guard.isFastClick());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(guard.isFastClick());
	}

	@Test
	public void passwordsAreSentAsTheirMd5() {
		// The expected value is the lower-case hex MD5 digest of "123456".
		assertEquals("e10adc3949ba59abbe56e057f20f883e", EncryptUtil.encrypt("123456"));
	}
}
