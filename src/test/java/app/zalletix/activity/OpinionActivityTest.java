/*
 * Robolectric test that feedback without text is refused with a toast and nothing is stored.
 * Feedback with text and a QQ contact is saved on the server for customer 2, and the screen then
 * finishes.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OpinionActivityTest extends ServerTest {

	@Test
	public void feedbackWithAContactIsStoredAndEmptyTextIsRefused() throws Exception {
		login(2);
		OpinionActivity screen = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.phone_edit)).setText("13800000002");
		// A phone number alone is not enough. The opinion text is required, so the screen stays
		// open and the server stores nothing.
		screen.findViewById(R.id.opinion_submit).performClick();
		assertEquals("请输入您的宝贵意见.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.data.getJSONArray("opinions").size());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.opinion_edit)).setText("希望增加夜间模式");
		((EditText) screen.findViewById(R.id.qq_edit)).setText("12345");
		screen.findViewById(R.id.opinion_submit).performClick();
		// The screen finishes only after the server has stored the opinion, so the record can be
		// read right after the wait.
		waitFor(() -> screen.isFinishing());
		JSONObject opinion = server.data.getJSONArray("opinions").getJSONObject(0);
		assertEquals("希望增加夜间模式", opinion.getString("opinion"));
		assertEquals("12345", opinion.getString("qq"));
		assertEquals(2, opinion.getIntValue("customerId"));
	}
}
