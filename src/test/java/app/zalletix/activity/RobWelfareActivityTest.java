/*
 * Drives the offers list and its coupon detail screen against the local server. openOffers builds
 * the list and waits until the expected number of rows has arrived, and openOffer taps a row and
 * builds the detail from the intent the list started for a result, so a detail can only be opened
 * after the list has loaded. One test takes a coupon, checks the record the server stored, hands
 * result code 11 back to the list and sees that row's remaining count drop to 4. The other checks
 * that the server refuses an offer that is already taken, sold out or no longer known.
 */
package app.zalletix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RobWelfareActivityTest extends ServerTest {

	/** The offers list, its row count once the server has answered. */
	static RobWelfareActivity openOffers(final int rows) throws Exception {
		// setup() runs the activity through create, start and resume, which sends the list
		// request; waitFor then runs the main looper until the answer has filled the adapter.
		final RobWelfareActivity offers = Robolectric.buildActivity(RobWelfareActivity.class).setup().get();
		waitFor(() -> offers.getItemCount() == rows);
		return offers;
	}

	/** The detail a row opens (position 0 is the pull header), once loaded. */
	static VouchersDetailActivity openOffer(RobWelfareActivity offers, int row) throws Exception {
		ListView list = ((PullToRefreshListView) offers.findViewById(R.id.list_pull_refresh_view)).getRefreshableView();
		// The pull header sits at list position 0, so data row n is clicked at position n + 1; row
		// 2 is clicked at position 3.
		list.performItemClick(null, row + 1, 0);
		// Taking the intent the list started for a result gives the detail the same extras a real
		// tap passes, including the coupon model.
		ShadowActivity.IntentForResult next = shadowOf(offers).getNextStartedActivityForResult();
		assertEquals(VouchersDetailActivity.class.getName(), next.intent.getComponent().getClassName());
		final VouchersDetailActivity detail = Robolectric.buildActivity(VouchersDetailActivity.class, next.intent).setup().get();
		// currentCoupon is set only when the detail's own request has answered, so the text fields
		// checked afterwards hold server data.
		waitFor(() -> detail.currentCoupon != null);
		return detail;
	}

	@Test
	public void takingAnOfferGivesTheCustomerTheCouponAndTheListShowsOneLessLeft() throws Exception {
		login(1);
		RobWelfareActivity offers = openOffers(3);
		final VouchersDetailActivity detail = openOffer(offers, 2);
		assertEquals("满300减50代金券", detail.couponNameText.getText().toString());
		assertEquals("￥50", detail.couponValueText.getText().toString());

		detail.receiveButton.performClick();
		// The label changes only after the server accepts the claim, and the button stays disabled
		// so the coupon cannot be claimed twice from this screen.
		waitFor(() -> "已领取".equals(detail.receiveButton.getText().toString()));
		assertFalse(detail.receiveButton.isEnabled());
		JSONObject record = server.find("couponRecords", "couponId", "16");
		assertEquals(1, record.getIntValue("customerId"));
		assertEquals(0, record.getIntValue("status"));

		detail.findViewById(R.id.backButton).performClick();
		// Robolectric does not pass results between separately built activities, so the code the
		// detail set is handed to the list by hand; the list then reloads and row 2 reports one
		// coupon fewer.
		assertEquals(11, shadowOf(detail).getResultCode());
		shadowOf(offers).receiveResult(new Intent(offers, VouchersDetailActivity.class), 11, null);
		waitFor(() -> ((CashCouponModel) offers.getAdapter().getItem(2)).getRemainNum() == 4);
		TextView left = (TextView) offers.getAdapter().getView(2, null, null).findViewById(R.id.last_surplus);
		assertEquals("剩余：4", left.getText().toString());
	}

	@Test
	public void anOfferTakenAlreadyOrSoldOutIsNotGivenAgain() throws Exception {
		login(1);
		RobWelfareActivity offers = openOffers(3);
		// In the seed data customer 1 already holds the coupon in row 0, so its detail opens with
		// the claim button already disabled.
		VouchersDetailActivity taken = openOffer(offers, 0);
		assertEquals("已领取", taken.receiveButton.getText().toString());
		assertFalse(taken.receiveButton.isEnabled());

		final VouchersDetailActivity detail = openOffer(offers, 2);
		// The count is zeroed after the detail has loaded, so the button is still enabled and only
		// the server's answer refuses the claim.
		server.find("couponTemplates", "couponId", "16").put("remainNum", 0);
		detail.receiveButton.performClick();
		waitFor(() -> "该券已被领完".equals(ShadowToast.getTextOfLatestToast()));
		server.find("couponTemplates", "couponId", "16").put("remainNum", 5);
		// With a coupon of template 16 already given, the next claim is refused as a repeat, the
		// button keeps its label and the stock stays at 5.
		VouchersActivityTest.giveCoupon(server, 6000, "16", "2027-06-30");
		detail.receiveButton.performClick();
		waitFor(() -> "您已领取过该券".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("立即领取", detail.receiveButton.getText().toString());
		assertEquals(5, server.find("couponTemplates", "couponId", "16").getIntValue("remainNum"));

		// Changing the template's id means a lookup by "16" finds nothing, so a detail built
		// straight from the list's model gets the not-found toast.
		server.find("couponTemplates", "couponId", "16").put("couponId", "withdrawn");
		VouchersDetailActivity gone = Robolectric.buildActivity(VouchersDetailActivity.class,
				new Intent().putExtra("CashCouponModel", (CashCouponModel) offers.getAdapter().getItem(2))).setup().get();
		waitFor(() -> "该券不存在".equals(ShadowToast.getTextOfLatestToast()));
		gone.findViewById(R.id.voucher_detail_apply_store_link).performClick();
		// The store link still passes "16" as recordId, taken from the model the screen was given
		// rather than from the server.
		assertEquals("16", shadowOf(gone).getNextStartedActivity().getStringExtra("recordId"));
	}
}
