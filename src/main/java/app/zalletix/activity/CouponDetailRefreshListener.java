/*
 * Implements CouponRefreshListener for VouchersDetailActivity without adding any state.
 */
package app.zalletix.activity;

import com.android.laidianyi.widget.CouponRefreshListener;

/** The refresh listener VouchersDetailActivity holds. */
class CouponDetailRefreshListener implements CouponRefreshListener {

	CouponDetailRefreshListener(VouchersDetailActivity owner) {
	}
}
