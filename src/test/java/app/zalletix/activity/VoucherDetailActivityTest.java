/*
 * Tests VoucherDetailActivity, opened with a couponType and an int recordId. It checks the texts
 * filled in from the server, the nearest store for a fixed position, the code dialog, and the map
 * and store-list screens it starts. A record of another customer must show nothing and keep the
 * buttons from acting.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.common.LocationHelper;
import com.android.laidianyi.model.SubbranchInfoModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VoucherDetailActivityTest extends ServerTest {

	@After
	public void forgetPosition() {
		LocationHelper.clearFix();
	}

	/**
	 * recordId goes in as an int here, but the store list it opens receives it as the string
	 * "5451".
	 */
	private static VoucherDetailActivity open(int couponType, int recordId) {
		return Robolectric.buildActivity(VoucherDetailActivity.class,
				new Intent().putExtra("couponType", couponType).putExtra("recordId", recordId)).setup().get();
	}

	private static String text(VoucherDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void aCouponShowsItsValueRulesNearestStoreAndItsCode() throws Exception {
		// The fixed position lies close to the expected store, which the screen shows as 38 metres
		// away.
		LocationHelper.setFix(31.2400, 121.5000, "上海");
		login(1);
		final VoucherDetailActivity detail = open(1, 5451);
		// Waiting on store assumes the coupon's own texts are already in place by the time store
		// is set.
		waitFor(() -> detail.store != null);
		assertEquals("代金券详情", text(detail, R.id.tvTitle));
		assertEquals("20元", text(detail, R.id.tv_Amount));
		assertEquals("2026.01.01-2027.12.31", text(detail, R.id.tv_ExpireDate));
		assertEquals("单笔消费满100元可用，每单限用一张", text(detail, R.id.tv_LimitUse));
		assertEquals("不与其他优惠同享", text(detail, R.id.tv_Desc));
		assertEquals("陆家嘴店", text(detail, R.id.tv_Title));
		assertEquals("上海市浦东新区世纪大道300号", text(detail, R.id.tv_Address));
		assertEquals("38米", text(detail, R.id.tv_Distance));
		// tv_Status stays hidden for an unused coupon; the used coupon in the next test shows it.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_Status).getVisibility());

		// The use button shows the coupon code in a dialog instead of starting a screen.
		detail.findViewById(R.id.use_voucher).performClick();
		Dialog code = ShadowDialog.getLatestDialog();
		assertEquals("880054510001", ((TextView) code.findViewById(R.id.exchange_record_content)).getText().toString());

		detail.findViewById(R.id.goto_buy_nav).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(SubbranchMapActivity.class.getName(), map.getComponent().getClassName());
		SubbranchInfoModel store = (SubbranchInfoModel) map.getSerializableExtra("detail_subbranch_info");
		assertEquals("103", store.getStoreId());
		// The map screen gets the store as a Serializable SubbranchInfoModel, whose latitude is a
		// string.
		assertEquals("31.2397", store.getLat());

		detail.findViewById(R.id.layout_ApplyStore).performClick();
		Intent stores = shadowOf(detail).getNextStartedActivity();
		assertEquals(ApplyStoreActivity.class.getName(), stores.getComponent().getClassName());
		assertEquals("5451", stores.getStringExtra("recordId"));
	}

	@Test
	public void aUsedCouponSaysSoAndAnotherCustomersCouponIsNotShown() throws Exception {
		login(1);
		final VoucherDetailActivity used = open(3, 5455);
		// The used coupon's amount text is the signal that its answer has arrived.
		waitFor(() -> "5元".equals(text(used, R.id.tv_Amount)));
		assertEquals(View.VISIBLE, used.findViewById(R.id.tv_Status).getVisibility());

		// Record 5459 belongs to another customer. The server answers with an error toast and the
		// amount stays empty. After that, the use button only shows a toast and the map button
		// starts nothing.
		final VoucherDetailActivity other = open(1, 5459);
		waitFor(() -> "该券不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(other, R.id.tv_Amount));
		other.findViewById(R.id.use_voucher).performClick();
		assertEquals("券号不存在", ShadowToast.getTextOfLatestToast());
		other.findViewById(R.id.goto_buy_nav).performClick();
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
