/*
 * Tests changing customer 2's password with a verification code. codeSent opens the screen and
 * asks the server for a code. The tests read that code back with sentCode, submit it with a new
 * password, and compare the server's stored value in encrypted form.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.u1city.module.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyPwdActivityTest extends ServerTest {

	/**
	 * Submit starts disabled and becomes enabled only once the code request has finished, which is
	 * what the wait polls for.
	 */
	private ModifyPwdActivity codeSent() throws Exception {
		login(2);
		ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		assertFalse(screen.submitButton.isEnabled());
		screen.sendCodeButton.performClick();
		waitFor(() -> screen.submitButton.isEnabled());
		return screen;
	}

	private static void submit(ModifyPwdActivity screen, String code, String password) {
		((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
		((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
		screen.submitButton.performClick();
	}

	@Test
	public void theCodeSentToTheCustomersPhoneChangesThePassword() throws Exception {
		ModifyPwdActivity screen = codeSent();
		// The tip names the phone the code went to, in masked form.
		assertTrue(((TextView) screen.findViewById(R.id.tv_tip)).getText().toString().contains("138****0002"));
		submit(screen, sentCode("13800000002"), "other77");
		waitFor(() -> screen.isFinishing());
		// The server keeps EncryptUtil.encrypt of the password, so the expected value is encrypted
		// the same way.
		assertEquals(EncryptUtil.encrypt("other77"), server.find("customers", "customerId", 2).getString("password"));
	}

	@Test
	public void aWrongCodeIsRefusedByTheServerAndSoIsAnotherSessionsRequest() throws Exception {
		ModifyPwdActivity screen = codeSent();
		String code = sentCode("13800000002");
		// Changes the real code's first character, 1 becoming 2 and anything else becoming 1; for
		// example "4821" becomes "1821". Setting it as the screen's expected code gets it past the
		// screen's check, so the refusal comes from the server.
		screen.verifyCode = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);// the screen's own check passes
		submit(screen, screen.verifyCode, "other77");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.submitButton.isEnabled());

		screen.verifyCode = code;
		// Replacing the stored token makes the screen's session stale, so the server asks for
		// login. The button is enabled again after each refusal, and the password keeps its seeded
		// value.
		server.find("customers", "customerId", 2).put("token", "a-later-login");
		submit(screen, code, "other77");
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.submitButton.isEnabled());
		assertEquals(EncryptUtil.encrypt("654321"), server.find("customers", "customerId", 2).getString("password"));
	}
}
