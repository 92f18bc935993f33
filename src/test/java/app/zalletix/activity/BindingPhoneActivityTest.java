/*
 * Exercises the phone binding screen in its order of steps: request a code for a phone, enter the
 * code the server sent, then set a password and submit. codeSent() logs in member 1 and waits
 * until the code button is enabled again, which marks the end of the request. verify() types the
 * code and presses the verify button. The tests check the stored mobile on the server, the
 * confirmation shown when leaving, and the server refusing a wrong code or a phone that already
 * belongs to a member.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BindingPhoneActivityTest extends ServerTest {

	private BindingPhoneActivity codeSent(String phone) throws Exception {
		login(1);
		BindingPhoneActivity screen = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
		screen.phoneEdit.setText(phone);
		// Clears earlier toasts, so a message read after the request comes from that request.
		ShadowToast.reset();
		screen.getCodeButton.performClick();
		// The button is disabled while the request runs, so being enabled again means the answer
		// has arrived.
		waitFor(() -> screen.getCodeButton.isEnabled());
		return screen;
	}

	private static void verify(BindingPhoneActivity screen, String code) {
		((EditText) screen.findViewById(R.id.phone_code_et)).setText(code);
		screen.findViewById(R.id.verify_btn).performClick();
	}

	@Test
	public void theVerifiedPhoneIsBoundWithThePassword() throws Exception {
		BindingPhoneActivity screen = codeSent("13900000005");
		// sentCode reads the code the test server issued for that phone, so the test never takes
		// it from the screen.
		verify(screen, sentCode("13900000005"));
		screen.passwordEdit.setText("bind55");
		screen.submitButton.performClick();
		// Finishing with RESULT_OK is how the screen reports success.
		waitFor(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("13900000005", server.find("customers", "customerId", 1).getString("mobile"));
	}

	@Test
	public void leavingAfterTheCodeAsksFirst() throws Exception {
		BindingPhoneActivity screen = codeSent("13900000005");
		verify(screen, sentCode("13900000005"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.code_step).getVisibility());
		// The back key and the left title button open the same confirmation dialog. Cancelling
		// keeps the screen open, and confirming finishes it.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.findViewById(R.id.cancel_btn).performClick();
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.left_image_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongCodeIsRefusedByTheServerAndSoIsAnotherMembersPhone() throws Exception {
		BindingPhoneActivity screen = codeSent("13900000005");
		// The screen's own copy of the code stays empty, so the screen cannot compare input
		// against the real code.
		assertEquals("", screen.verifyCode);// the answer does not carry the code
		String code = sentCode("13900000005");
		// Changing only the first digit makes a code that differs from the real one, for example
		// 482913 becomes 182913, and it is stored as the screen's expected code.
		screen.verifyCode = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);// the screen's own check passes
		verify(screen, screen.verifyCode);
		screen.passwordEdit.setText("bind55");
		screen.submitButton.performClick();
		// Submit is disabled while its request runs, so waiting for it to be enabled again waits
		// for the refusal.
		waitFor(() -> screen.submitButton.isEnabled());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The mobile keeps its seeded value, showing that nothing was bound.
		assertEquals("13800000001", server.find("customers", "customerId", 1).getString("mobile"));

		// A phone that already belongs to another member is refused at the code request.
		codeSent("13800000002");
		assertEquals("该手机号码已经是会员", ShadowToast.getTextOfLatestToast());
	}
}
