/*
 * Drives the phone login screen under Robolectric against the test server's data. A helper builds
 * the screen, fills in the phone and password, and taps the login button; the tests then check the
 * shared AppSession and the screen state. One case logs in customer 2 and checks the session's
 * customer, guider and token against the server record. The other checks that a refused password
 * leaves no session and keeps the screen open, and that an empty password is stopped on the
 * screen.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.laidianyi.common.AppSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PhoneLoginActivityTest extends ServerTest {

	/**
	 * Each call builds a new, fully set-up screen and clicks before returning, so callers only
	 * wait on the outcome.
	 */
	private PhoneLoginActivity typed(String phone, String password) {
		PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.user_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.user_password)).setText(password);
		screen.loginButton.performClick();
		return screen;
	}

	@Test
	public void theRightPasswordLogsTheCustomerInAndClosesTheScreen() throws Exception {
		PhoneLoginActivity screen = typed("13800000002", "654321");
		waitFor(() -> screen.isFinishing());
		assertEquals(2, AppSession.customer.getCustomerId());
		assertEquals("李导购", AppSession.customer.getGuider().getGuiderName());
		assertEquals(server.find("customers", "customerId", 2).getString("token"), AppSession.getToken());
	}

	@Test
	public void aWrongPasswordIsRefusedAndMayBeTriedAgainWhileEmptyFieldsAreNotSent() throws Exception {
		PhoneLoginActivity screen = typed("13800000001", "654321");
		// The button being enabled again marks the refused request as answered, so the toast is
		// read only after that.
		waitFor(() -> screen.loginButton.isEnabled());
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(AppSession.customer);
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.user_password)).setText("");
		// The empty password is caught before any request, so the toast and the still-enabled
		// button are asserted without waiting.
		screen.loginButton.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.loginButton.isEnabled());
	}
}
