/*
 * Tests the phone register screen in its plain mode and in its "binding" mode. A helper opens the
 * screen, types a phone and asks for a code. next() types a code and moves on to the password
 * step, and submit() sets a password and returns the next Intent started. The code the server sent
 * is read with sentCode, and results are checked in the server's customers data and in AppSession.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ServerTest {

	/** The screen (in the mode given) with the phone typed and its code received. */
	private RegisterActivity codeSent(String type, String phone) throws Exception {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("type", type))
				.setup().get();
		screen.phoneEdit.setText(phone);
		screen.getCodeButton.performClick();
		waitFor(() -> screen.tipView.getVisibility() == View.VISIBLE || ShadowAlertDialog.getLatestAlertDialog() != null);
		return screen;
	}

	private static void next(RegisterActivity screen, String code) {
		((EditText) screen.findViewById(R.id.register_layout_et_code)).setText(code);
		screen.findViewById(R.id.register_layout_bt_next_step).performClick();
	}

	/**
	 * Takes the started Intent off the screen's queue, so a later call sees only newer starts.
	 */
	private static Intent submit(RegisterActivity screen, String password) throws Exception {
		screen.passwordEdit.setText(password);
		screen.submitButton.performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aNewPhoneRegistersGoesOnToTheGuideCodeAndCanLogInLater() throws Exception {
		RegisterActivity screen = codeSent(null, "13900000008");
		assertEquals("验证码已发送至13900000008", screen.tipView.getText().toString());
		next(screen, sentCode("13900000008"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.register_password_step_layout).getVisibility());
		assertEquals(GuiderCodeActivity.class.getName(), submit(screen, "pass88").getComponent().getClassName());
		assertEquals("13900000008", AppSession.customer.getMobile());

		// Logging out and logging in again with the new phone and password shows the account was
		// stored on the server, not only in the session.
		AppSession.logout(screen);
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_phone)).setText("13900000008");
		((EditText) login.findViewById(R.id.user_password)).setText("pass88");
		login.loginButton.performClick();
		waitFor(() -> login.isFinishing());
		assertEquals("13900000008", AppSession.customer.getMobile());
	}

	@Test
	public void aWrongCodeIsRefusedByTheServerAndAMembersPhoneIsSentToLogIn() throws Exception {
		RegisterActivity screen = codeSent(null, "13900000008");
		String code = sentCode("13900000008");
		// Swaps the first digit of the sent code (1 becomes 2, any other digit becomes 1) and
		// stores it as the screen's expected code. The screen's own check then passes, so the
		// refusal can only come from the server. For example, 123456 would become 223456.
		screen.verifyCode = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);// the screen's own check passes
		next(screen, screen.verifyCode);
		screen.passwordEdit.setText("pass88");
		screen.submitButton.performClick();
		// The submit button being enabled again marks the server's answer, and no customer with
		// that phone has been created.
		waitFor(() -> screen.submitButton.isEnabled());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(server.find("customers", "mobile", "13900000008"));

		RegisterActivity member = codeSent(null, "13800000001");
		// 13800000001 already belongs to a member, so asking for a code opens a dialog. Confirming
		// it starts the phone login screen.
		TextView ask = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.head_text_detail);
		assertTrue(ask.getText().toString().contains("13800000001已经是会员账号"));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout_tv_confirm).performClick();
		assertEquals(PhoneLoginActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindingAPhoneAsksBeforeLeavingTheStepThenSetsPhoneAndPassword() throws Exception {
		// Binding needs a logged-in customer, and customer 2 is the one who gets the new phone.
		login(2);
		RegisterActivity screen = codeSent("binding", "13900000007");
		assertEquals("绑定手机", ((TextView) screen.findViewById(R.id.head_text_detail)).getText().toString());
		next(screen, sentCode("13900000007"));
		// Back on the password step asks first. Confirming returns to the phone step, and the code
		// field keeps its text, so next step works again without retyping.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_layout_tv_confirm).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.register_phone_step_layout).getVisibility());

		screen.findViewById(R.id.register_layout_bt_next_step).performClick();
		// In binding mode, submit leads to the main screen. The server stores the phone, and the
		// password in the form EncryptUtil.encrypt produces.
		assertEquals(MainActivity.class.getName(), submit(screen, "newpass1").getComponent().getClassName());
		assertEquals("13900000007", server.find("customers", "customerId", 2).getString("mobile"));
		assertEquals(EncryptUtil.encrypt("newpass1"), server.find("customers", "customerId", 2).getString("password"));
		assertEquals("13900000007", AppSession.customer.getMobile());
	}
}
