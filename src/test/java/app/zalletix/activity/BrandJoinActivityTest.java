/*
 * Joins a guide's brand as member 2. The join screen opens with a guide record taken from the
 * server's seed data and shows the guide and store. The go button starts the success screen. The
 * test then checks that the server stored the shop and the guide, that a close broadcast was sent,
 * and that the session's customer now has that guide.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.GuideModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BrandJoinActivityTest extends ServerTest {

	@Test
	public void joiningTheGuidesBrandIsRecordedAndTheSuccessScreenNamesTheGuide() throws Exception {
		login(2);
		// The guide is converted from the server's JSON record, so the screen gets the same fields
		// the app would receive.
		GuideModel guide = JSON.toJavaObject(server.find("guiders", "guiderId", "201"), GuideModel.class);
		BrandJoinActivity screen = Robolectric.buildActivity(BrandJoinActivity.class,
				new Intent().putExtra("EXTRA_GUIDE_MESSAGE", guide)).setup().get();
		assertEquals("王导购", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("來自：南京东路店", ((TextView) screen.findViewById(R.id.store_name_tv)).getText().toString());

		screen.findViewById(R.id.add_shopping_guide_go_btn).performClick();
		// The join request is asynchronous, and the success screen starts only after it answers.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BrandSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(server.find("customers", "customerId", 2).getJSONArray("joinedShopIds").contains("1"));
		assertEquals("201", server.find("customers", "customerId", 2).getString("guiderId"));
		// Any broadcast with this action passes, and other broadcasts sent during the join are
		// ignored.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "ACTION_CLOSE_GUIDER_CODE".equals(i.getAction())));

		BrandSuccessActivity success = Robolectric.buildActivity(BrandSuccessActivity.class, next).setup().get();
		assertEquals("您已成为南京东路店导购王导购的会员",
				((TextView) success.findViewById(R.id.brand_success_text)).getText().toString());
		// The session's customer also shows the new guide, not only the server record.
		assertEquals("201", AppSession.customer.getGuider().getGuiderId());
	}
}
