/*
 * Tests that VoucherExplainActivity words its texts by couponType. Types 5 and 4 each get their
 * own title and tip, with couponFrom and useCouponTerminalTips from the Intent built in, and only
 * the tip layout of the shown type is visible. No server is needed, so the plain Robolectric
 * runner is used.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherExplainActivityTest {

	private static VoucherExplainActivity open(int couponType) {
		return Robolectric.buildActivity(VoucherExplainActivity.class, new Intent().putExtra("couponType", couponType)
				.putExtra("couponFrom", "社群推广").putExtra("useCouponTerminalTips", "仅限门店使用")).setup().get();
	}

	private static String text(VoucherExplainActivity explain, int id) {
		return ((TextView) explain.findViewById(id)).getText().toString();
	}

	@Test
	public void eachTypeIsExplainedInItsOwnWords() {
		VoucherExplainActivity welfare = open(5);
		assertEquals("福利券说明", text(welfare, R.id.tvTitle));
		assertEquals("福利券来源", text(welfare, R.id.tv_CouponFromLabel));
		assertEquals("社群推广", text(welfare, R.id.tv_From));
		// The useCouponTerminalTips extra begins the numbered tip, followed by the fixed welfare
		// wording; for type 5 the coupon tip layout stays hidden.
		assertEquals("1.仅限门店使用，购买商品时，本券可抵扣券面显示的现金价值。", text(welfare, R.id.welfare_tip));
		assertEquals(View.GONE, welfare.findViewById(R.id.coupon_tip_layout).getVisibility());

		VoucherExplainActivity gift = open(4);
		assertEquals("礼品券说明", text(gift, R.id.tvTitle));
		// For type 4 the same extra begins the gift wording in coupon_tip, and welfare_tip_layout
		// is hidden.
		assertEquals("1.仅限门店使用，顾客至指定门店出示券号即可兑换该商品。", text(gift, R.id.coupon_tip));
		assertEquals(View.VISIBLE, gift.findViewById(R.id.coupon_tip_layout).getVisibility());
		assertEquals(View.GONE, gift.findViewById(R.id.welfare_tip_layout).getVisibility());
	}
}
