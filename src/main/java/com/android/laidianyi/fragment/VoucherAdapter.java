/*
 * Draws one coupon row: the value in yuan, the title, the validity period with dots in the dates,
 * the store limit tips, and a status label. The state given at construction enables the value only
 * for current coupons, so history rows show it disabled.
 */
package com.android.laidianyi.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.model.CashCouponModel;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.util.ViewHolderUtil;

import java.text.DecimalFormat;

/** A coupon of the customer: value, title, validity, where it is taken, and its state; a history row is greyed. */
class VoucherAdapter extends BaseListAdapter {
	/**
	 * 0 for current coupons; any other value greys the value as history.
	 */
	private final int state;

	VoucherAdapter(Context context, int state) {
		super(context);
		this.state = state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false);
		}
		CashCouponModel coupon = (CashCouponModel) getItem(position);
		TextView value = ViewHolderUtil.get(convertView, R.id.voucher_value);
		// "0.##" drops zeros after the point, so 10.0 shows as "￥10" and 12.5 as "￥12.5".
		value.setText("￥" + new DecimalFormat("0.##").format(coupon.getCouponValue()));
		// Disabled for any state other than 0, which lets the layout show its disabled look on
		// history rows.
		value.setEnabled(state == 0);
		((TextView) ViewHolderUtil.get(convertView, R.id.voucher_title)).setText(coupon.getTitle());
		((TextView) ViewHolderUtil.get(convertView, R.id.voucher_date)).setText(
				coupon.getStartTime().replace("-", ".") + "-" + coupon.getEndTime().replace("-", "."));
		((TextView) ViewHolderUtil.get(convertView, R.id.voucher_store)).setText(coupon.getStoreLimitTips());
		// 1 reads "可使用" (usable), 0 "即将生效" (soon in effect), -1 "已使用" (used), and any other value
		// "已过期" (expired).
		int status = coupon.getStatus();
		((TextView) ViewHolderUtil.get(convertView, R.id.voucher_status)).setText(
				status == 1 ? "可使用" : status == 0 ? "即将生效" : status == -1 ? "已使用" : "已过期");
		return convertView;
	}
}
