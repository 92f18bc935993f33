/*
 * Checks the return express info screen reached as a user reaches it: from the return detail of
 * record 7003, built by ModifyExpressInfoActivityTest.returnDetail, whose edit button starts this
 * screen. The test then waits for the server's data and checks the return address, the remark and
 * the shipment sent back.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpressInfoActivityTest extends ServerTest {

	private static String text(ExpressInfoActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsWhereTheGoodsGoBackAndTheReturnsShipment() throws Exception {
		login(1);
		ReimbursedGoodsDetailsActivity detail = ModifyExpressInfoActivityTest.returnDetail("7003");
		detail.findViewById(R.id.return_express_edit_button).performClick();
		// getNextStartedActivity takes the intent the detail started, so the screen gets exactly
		// the extras the detail put in.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		final ExpressInfoActivity screen = Robolectric.buildActivity(ExpressInfoActivity.class, intent).setup().visible().get();
		// The name view is empty until the data arrives, so a non-empty name marks the load as
		// done.
		waitFor(() -> text(screen, R.id.tv_name).length() > 0);
		assertEquals("售后部", text(screen, R.id.tv_name));
		assertEquals("上海市黄浦区南京东路100号 售后部", text(screen, R.id.tv_address));
		assertEquals("退货说明：请注明订单号", text(screen, R.id.tv_remark));
		assertEquals("退货快递：顺丰速运", text(screen, R.id.tv_express_name));
		assertEquals("快递单号：SF5500000001", text(screen, R.id.tv_express_no));
	}
}
