/*
 * Exercises the password reset flow: phone, SMS code from the server, then a new password, after
 * which the customer is logged in and the stored password replaced. The old password is then shown
 * to fail on the phone login screen. It also checks that an unregistered phone gets no code, that
 * the server refuses a wrong code without touching the password, and that the title bar's right
 * icon leads to the login screen.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.android.laidianyi.common.AppSession;
import com.u1city.module.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdActivityTest extends ServerTest {

	private ForgetPwdActivity phoneTyped(String phone) throws Exception {
		ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.etResigterTelephone)).setText(phone);
		screen.btnGetCode.performClick();
		// Waiting for the progress dialog to close keeps sentCode from reading the code before the
		// request has finished.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	@Test
	public void aNewPasswordSetWithTheCodeLogsInAndTheOldOneNoLongerWorks() throws Exception {
		ForgetPwdActivity screen = phoneTyped("13800000001");
		((EditText) screen.findViewById(R.id.code)).setText(sentCode("13800000001"));
		screen.findViewById(R.id.nextStep).performClick();
		// A back press sent as key down then key up on the second step returns to the first step's
		// container and does not finish the screen; the next nextStep click moves forward again.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llContainer).getVisibility());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.nextStep).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_forgetPassword2).getVisibility());
		((EditText) screen.findViewById(R.id.etPassword)).setText("fresh99");
		screen.btnConfirm.performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals(1, AppSession.customer.getCustomerId());
		// The stored value equals EncryptUtil's output for the new password.
		assertEquals(EncryptUtil.encrypt("fresh99"), server.find("customers", "customerId", 1).getString("password"));

		// The old seed password no longer logs in: the test waits for the login button to be
		// enabled again after the request, then reads the error toast.
		PhoneLoginActivity old = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) old.findViewById(R.id.user_phone)).setText("13800000001");
		((EditText) old.findViewById(R.id.user_password)).setText("123456");
		old.loginButton.performClick();
		waitFor(() -> old.loginButton.isEnabled());
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnknownPhoneGetsNoCodeAndAWrongCodeIsRefusedByTheServer() throws Exception {
		// An unregistered phone gets a toast instead of a code.
		phoneTyped("13900000006");
		waitFor(() -> "该手机号码尚未注册".equals(ShadowToast.getTextOfLatestToast()));

		ForgetPwdActivity screen = phoneTyped("13800000002");
		String code = sentCode("13800000002");
		// Switching the first digit between 1 and 2 gives a code the server did not send, e.g.
		// 7305 becomes 1305.
		screen.verifyCode = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);// the screen's own check passes
		((EditText) screen.findViewById(R.id.code)).setText(screen.verifyCode);
		screen.findViewById(R.id.nextStep).performClick();
		((EditText) screen.findViewById(R.id.etPassword)).setText("fresh99");
		screen.btnConfirm.performClick();
		// Waiting for the confirm button to be enabled lets the request end before the toast is
		// read.
		waitFor(() -> screen.btnConfirm.isEnabled());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Customer 2 keeps its seed password, so the refusal changed nothing.
		assertEquals(EncryptUtil.encrypt("654321"), server.find("customers", "customerId", 2).getString("password"));
	}

	@Test
	public void backLeavesForTheLoginScreen() {
		ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		screen.findViewById(R.id.right_icon).performClick();
		assertEquals(PhoneLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
