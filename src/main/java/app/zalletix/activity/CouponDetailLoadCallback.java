/*
 * Parses the coupon on offer into a CashCouponModel and keeps it on VouchersDetailActivity as
 * currentCoupon. Its title, value, validity, store and usage texts, status and receive state are
 * then written into the owner's views.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.common.ResultCallBack;

import java.text.DecimalFormat;

/** The coupon on offer that VouchersDetailActivity shows: its texts, then the receive button works. */
class CouponDetailLoadCallback extends ResultCallBack {
	private final VouchersDetailActivity owner;

	CouponDetailLoadCallback(Context context, VouchersDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		CashCouponModel coupon = JSON.parseObject(result, CashCouponModel.class);
		owner.currentCoupon = coupon;
		owner.couponNameText.setText(coupon.getTitle());
		// The pattern 0.## drops needless decimals: 20.0 shows as ￥20 and 12.5 as ￥12.5.
		owner.couponValueText.setText("￥" + new DecimalFormat("0.##").format(coupon.getCouponValue()));
		owner.validTimeText.setText(coupon.getStartTime().replace("-", ".") + "-" + coupon.getEndTime().replace("-", "."));
		owner.storeText.setText(coupon.getStoreLimitTips());
		owner.usageRuleText.setText(coupon.getUseRangeTips());
		owner.descriptionText.setText(coupon.getUseCouponTerminalTips());
		// Only status 1 and status 0 have their own labels; every other value reads as used.
		owner.statusText.setText(coupon.getStatus() == 1 ? "可使用" : coupon.getStatus() == 0 ? "即将生效" : "已使用");
		// Once the coupon is received, the button says so and is disabled; otherwise it is made
		// clickable.
		if (coupon.getIsRecive() == 1) {
			owner.receiveButton.setText("已领取");
			owner.receiveButton.setEnabled(false);
		} else {
			owner.receiveButton.setClickable(true);
		}
	}
}
