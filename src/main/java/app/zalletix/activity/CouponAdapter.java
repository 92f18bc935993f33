package app.zalletix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.OrderCouponModel;

/** The coupons used on an order, one name a row (OrderDetailActivity's coupon list). */
class CouponAdapter extends ArrayAdapter<OrderCouponModel> {

	CouponAdapter(OrderDetailActivity owner, OrderCouponModel[] coupons) {
		super(owner, R.layout.item_coupon_line, coupons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter with no text id needs this layout's root to be a TextView; the coupon name
		// then replaces the toString text it set.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getCouponName());
		return row;
	}
}
