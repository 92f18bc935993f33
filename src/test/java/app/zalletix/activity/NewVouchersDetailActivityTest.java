/*
 * Robolectric tests for the coupon detail screen, opened with the couponType, recordId,
 * useCouponTerminal and couponCode extras that the coupon lists send. open waits until both the
 * coupon detail and the QR code URL have arrived. The first test follows a welfare coupon through
 * its amount, its code dialog, the share chooser, the usage page and the store list. The second
 * test checks that a coupon whose share count has reached its limit shows a tip instead of
 * sharing.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewVouchersDetailActivityTest extends ServerTest {

	private static NewVouchersDetailActivity open(int couponType, int recordId, int terminal, String code) throws Exception {
		final NewVouchersDetailActivity detail = Robolectric.buildActivity(NewVouchersDetailActivity.class, new Intent()
				.putExtra("couponType", couponType).putExtra("recordId", recordId).putExtra("useCouponTerminal", terminal)
				.putExtra("couponCode", code)).setup().get();
		// The detail and the QR code URL come from separate answers, so the test waits for both.
		waitFor(() -> detail.couponDetail != null && detail.qrCodeUrl != null);
		return detail;
	}

	@Test
	public void aWelfareCouponShowsWhatItGainedItsCodeAndIsSharedThroughTheShareSheet() throws Exception {
		login(1);
		NewVouchersDetailActivity detail = open(5, 5454, 0, "880054540004");
		assertEquals("福利券详情", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		// A welfare coupon shows its base and gained amounts as "30+10". The line below shows 2 of
		// 10 claims, each adding 5.
		assertEquals("30+10", detail.welfareAmountText.getText().toString());
		assertEquals("已有2/10人领取，每次增值5元", detail.welfareDescText.getText().toString());
		assertEquals("共3家", detail.storeCountText.getText().toString());

		detail.findViewById(R.id.layout_show_code).performClick();
		ImageView qrCode = (ImageView) detail.couponCodeDialog.getWindow().findViewById(R.id.coupon_code_image);
		// The QR image is loaded through ImageLoader, and the URL it is loading for this view
		// begins with the screen's qrCodeUrl.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(qrCode).startsWith(detail.qrCodeUrl));
		TextView number = (TextView) detail.couponCodeDialog.getWindow().findViewById(R.id.coupon_code_number);
		assertEquals("券号：880054540004", number.getText().toString());
		assertEquals("福利券号", ((TextView) detail.couponCodeDialog.getWindow().findViewById(R.id.coupon_number_type)).getText()
				.toString());
		detail.couponCodeDialog.getWindow().findViewById(R.id.cancel).performClick();
		assertFalse(detail.couponCodeDialog.isShowing());

		detail.findViewById(R.id.txt_share_coupon).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// Sharing goes through the system chooser. The actual send intent is wrapped inside it as
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("couponDetailId=5454"));

		detail.findViewById(R.id.txt_view_usage).performClick();
		Intent usage = shadowOf(detail).getNextStartedActivity();
		assertEquals(VoucherExplainActivity.class.getName(), usage.getComponent().getClassName());
		assertEquals(5, usage.getIntExtra("couponType", 0));
		assertEquals("系统发放", usage.getStringExtra("couponFrom"));
		assertEquals("门店和线上均可使用", usage.getStringExtra("useCouponTerminalTips"));
		detail.findViewById(R.id.layout_store).performClick();
		// The store list receives the record id as a String, although the screen itself was
		// started with an int extra.
		assertEquals("5454", shadowOf(detail).getNextStartedActivity().getStringExtra("recordId"));
	}

	@Test
	public void aCouponSharedAsOftenAsItMayBeIsNotSharedAgain() throws Exception {
		login(1);
		// Setting the claim count to 10 matches the limit of 10 shown in the first test.
		server.find("couponRecords", "recordId", 5454).put("alreadyIncrementCoupon", 10);
		NewVouchersDetailActivity detail = open(5, 5454, 0, "880054540004");
		detail.findViewById(R.id.txt_share_coupon).performClick();
		// Here loadingDialog carries the limit tip, and no share intent is started.
		assertTrue(detail.loadingDialog.isShowing());
		assertEquals("该券分享领取次数已达上限，不能分享了哦~", detail.tipText.getText().toString());
		assertNull(shadowOf(detail).getNextStartedActivity());
		// The dialog's action button only dismisses the tip.
		detail.actionButton.performClick();
		assertFalse(detail.loadingDialog.isShowing());
	}
}
