/*
 * Checks the consumption detail screen by building it the way the store list does. A
 * StoreOrderModel read from a record of the server's seed data is passed under the "store_order"
 * extra. The test then reads the shown text and the visibility of the coupon and points lines back
 * from the views.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.model.StoreOrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConsumeDetailActivityTest extends ServerTest {

	/** The detail as the store list opens it, with its record of the seed data. */
	private ConsumeDetailActivity launch(int record) {
		// Takes the record by index from the seed data's storeOrders array and converts it with
		// fastjson to the model, so the screen gets the same fields the list would hand over; an
		// index past the array's end throws here rather than in the screen.
		StoreOrderModel order = server.data.getJSONArray("storeOrders").getJSONObject(record).toJavaObject(StoreOrderModel.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeDetailActivity.class).putExtra("store_order", order);
		// setup() runs create, start and resume, and visible() attaches the window so the views
		// are laid out and shown before they are read.
		return Robolectric.buildActivity(ConsumeDetailActivity.class, intent).setup().visible().get();
	}

	private static String text(ConsumeDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAmountStoreTimeCouponUsedPointsAndCouponsGot() {
		ConsumeDetailActivity screen = launch(0);
		assertEquals("￥258.00", text(screen, R.id.tv_consume_amount));
		assertEquals("示例商城旗舰店 - 南京东路店", text(screen, R.id.tv_store_name));
		assertEquals("2026-11-12 15:20", text(screen, R.id.tv_time));
		assertEquals("满200减20代金券", text(screen, R.id.tv_coupon_info));
		assertEquals("25积分", text(screen, R.id.tv_integral));
		ListView coupons = (ListView) screen.findViewById(R.id.lvCoupons);
		assertEquals(2, coupons.getAdapter().getCount());
		// getView with a null convertView makes the adapter inflate a fresh row, so the first
		// row's text can be read without the ListView having laid out any children.
		assertEquals("获赠10元代金券一张", ((TextView) coupons.getAdapter().getView(0, null, coupons)).getText().toString());
	}

	@Test
	public void aPlainConsumptionShowsNoCouponOrPointsLines() {
		ConsumeDetailActivity screen = launch(2);
		assertEquals("￥45.00", text(screen, R.id.tv_consume_amount));
		// Record 2 has no coupon and no points, so both lines are hidden with GONE rather than
		// left empty.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_coupon_info).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_promotion).getVisibility());
	}
}
