/*
 * Drives the add-shop screen through its scan button. scanned() opens the screen, checks that it
 * asks the capture screen for a result, and feeds a code back as that result. One test follows a
 * known code to the shop join screen and checks that the server stored the join. The other checks
 * the messages for an unknown code, and for a shop the member already joined, both after scanning
 * and after submitting.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.laidianyi.model.TmallShopModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AddShopActivityTest extends ServerTest {

	/** Scans the code on a new screen, as the scan screen hands it back. */
	private AddShopActivity scanned(String code) {
		AddShopActivity screen = Robolectric.buildActivity(AddShopActivity.class).setup().get();
		screen.findViewById(R.id.right_image_btn).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		// The same start is also queued as a plain started activity, so it is drained here to
		// leave the queue empty for later peeks.
		shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The code comes back under the code extra, as the capture screen returns it.
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", code));
		return screen;
	}

	@Test
	public void aShopsCodeOpensTheShopWhichIsThenJoined() throws Exception {
		login(1);
		AddShopActivity screen = scanned("A1B2C3");
		// The shop lookup is asynchronous, so the test waits for the next screen to be started.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The add screen closes itself once it hands over to the join screen.
		assertTrue(screen.isFinishing());
		TmallShopModel shop = next.getParcelableExtra("EXTRA_TMALLSHOP_MESSAGE");
		assertEquals("示例商城旗舰店", shop.getShopName());

		ShopJoinActivity join = Robolectric.buildActivity(ShopJoinActivity.class, next).setup().get();
		TextView button = (TextView) join.findViewById(R.id.btn_join_shop);
		assertEquals("示例商城旗舰店", ((TextView) join.findViewById(R.id.shop_name_tv)).getText().toString());
		button.performClick();
		// Joining is asynchronous, and the button text changes only after the server answers.
		waitFor(() -> "已加入".contentEquals(button.getText()));
		// The server's record shows the join was stored, not only displayed.
		assertTrue(server.find("customers", "customerId", 1).getJSONArray("joinedShopIds").contains("1"));
	}

	@Test
	public void anUnknownCodeAndAShopAlreadyJoinedGetTheirOwnMessages() throws Exception {
		login(1);
		scanned("ZZ9999");
		waitFor(() -> "没有此代码的门店".equals(ShadowToast.getTextOfLatestToast()));

		// Replaces the list with a new one holding only shop 1, so the member counts as already
		// joined.
		server.find("customers", "customerId", 1).put("joinedShopIds", new com.alibaba.fastjson.JSONArray());
		server.find("customers", "customerId", 1).getJSONArray("joinedShopIds").add("1");
		// A shop link carries its code in the code query parameter and ends in the same check as
		// the bare code.
		AddShopActivity screen = scanned("http://shop.example/add?code=A1B2C3");
		waitFor(() -> "该门店已注册".equals(ShadowToast.getTextOfLatestToast()));
		// Clears the toast left by the scan, so the wait below can only pass on a new toast from
		// submit.
		ShadowToast.reset();
		screen.findViewById(R.id.submmit_btn).performClick();
		waitFor(() -> "该门店已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A refused shop never leads to another screen.
		assertTrue(shadowOf(screen).peekNextStartedActivity() == null);
	}
}
