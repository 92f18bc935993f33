/*
 * Robolectric test that the pay screen shows the item count and total of the OrderModel it was
 * given, and that tapping WeChat pay only toasts that online payment is unsupported.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.laidianyi.model.OrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayActivityTest extends ServerTest {

	@Test
	public void theOrderAndItsTotalAreShownAndOnlinePaymentOnlySaysItIsUnsupported() {
		OrderModel order = new OrderModel();
		order.setTid("1001");
		order.setTaobaoTradeId("202612011001");
		order.setTotalItemNum(3);
		order.setPayment("277.00");
		// The order is passed in directly as "model_order", so the test needs no login or server
		// data.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("model_order", order)).setup().get();
		assertEquals("共购买3件商品", ((TextView) pay.findViewById(R.id.pay_total_items)).getText().toString());
		assertEquals("277.00元", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());

		pay.findViewById(R.id.weixin_layout).performClick();
		// Two taps still leave a single toast counted, and no activity is started.
		pay.findViewById(R.id.weixin_layout).performClick();
		assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
