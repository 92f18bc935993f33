/*
 * Drives SMS code login against the test server: a phone is typed, the code is requested, taken
 * from the server with sentCode, and entered to log in. A known phone logs the member straight in.
 * An unknown phone goes through a dialog to the password setting screen, which stores the
 * encrypted password and logs the new customer in. The last test shows that the server, not only
 * the screen, rejects a wrong code and a code already used once.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DynamicLoginActivityTest extends ServerTest {

	/** The screen with the phone typed and the SMS code asked for and received. */
	private DynamicLoginActivity codeSent(String phone) throws Exception {
		DynamicLoginActivity screen = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.etResigterTelephone)).setText(phone);
		screen.btnGetCode.performClick();
		// Waiting until the latest dialog is no longer showing keeps the test from reading the
		// code with sentCode before the request has finished.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	private static void login(DynamicLoginActivity screen, String code) {
		((EditText) screen.findViewById(R.id.code)).setText(code);
		screen.btnLogin.performClick();
	}

	@Test
	public void theCodeLogsAMemberIn() throws Exception {
		DynamicLoginActivity screen = codeSent("13800000001");
		login(screen, sentCode("13800000001"));
		waitFor(() -> screen.isFinishing());
		// A finishing screen plus a session customer with id 1 together show the login went
		// through for this phone.
		assertEquals(1, AppSession.customer.getCustomerId());
	}

	@Test
	public void aNewPhoneBecomesACustomerWhoThenSetsAPassword() throws Exception {
		DynamicLoginActivity screen = codeSent("13900000009");
		login(screen, sentCode("13900000009"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog offered to a new phone has a gotologin button; clicking it starts the
		// password screen with the phone as an extra and finishes this screen.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gotologin).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("13900000009", next.getStringExtra("phone"));
		assertTrue(screen.isFinishing());

		DynamicSettingPasswordActivity setting = Robolectric.buildActivity(DynamicSettingPasswordActivity.class, next).setup().get();
		((EditText) setting.findViewById(R.id.etPassword)).setText("abc123");
		setting.btnConfirm.performClick();
		// The dialog shown after confirming is told apart from the earlier one by its buttons: it
		// has giveup and no gotologin.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.giveup) != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gotologin) == null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.giveup).performClick();
		assertTrue(setting.isFinishing());
		JSONObject customer = server.find("customers", "mobile", "13900000009");
		// The stored password is compared with EncryptUtil's output for the same input, so the
		// check holds whatever that function returns.
		assertEquals(EncryptUtil.encrypt("abc123"), customer.getString("password"));
		assertEquals(customer.getIntValue("customerId"), AppSession.customer.getCustomerId());
	}

	@Test
	public void leavingThePasswordHalfWayAsksFirst() throws Exception {
		// Opened directly with an empty JSON customer response so that only the leave-halfway flow
		// is exercised.
		DynamicSettingPasswordActivity setting = Robolectric.buildActivity(DynamicSettingPasswordActivity.class,
				new Intent().putExtra("phone", "13900000009").putExtra("cuastomerResponse", "{}")).setup().get();
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Here gotologin only dismisses the question and keeps the screen; giveup, reached through
		// the title bar's right icon, closes it.
		ask.findViewById(R.id.gotologin).performClick();
		assertFalse(ask.isShowing());
		assertFalse(setting.isFinishing());
		setting.findViewById(R.id.right_icon).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.giveup).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void aWrongCodeAndAUsedCodeAreRefusedByTheServer() throws Exception {
		DynamicLoginActivity screen = codeSent("13800000001");
		String code = sentCode("13800000001");
		// Switching the first digit between 1 and 2 yields a code the server never sent, e.g. 4821
		// becomes 1821 and 1234 becomes 2234.
		screen.verifyCode = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);// the screen's own check passes
		login(screen, screen.verifyCode);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refusal leaves no customer in the session.
		assertNull(AppSession.customer);

		screen.verifyCode = code;
		login(screen, code);
		waitFor(() -> screen.isFinishing());
		// A fresh screen that never requested a code, handed the already used code, gets the
		// server's request-a-code-first message and stays open, so a code serves only one login.
		DynamicLoginActivity again = Robolectric.buildActivity(DynamicLoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.etResigterTelephone)).setText("13800000001");
		again.verifyCode = code;
		login(again, code);
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("请先获取验证码"));
		assertFalse(again.isFinishing());
	}
}
