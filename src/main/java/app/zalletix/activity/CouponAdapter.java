package app.zalletix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.OrderCouponModel;

/** The coupons used on an order, one name a row (OrderDetailActivity's coupon list). */
class CouponAdapter extends BaseAdapter {
	private final OrderDetailActivity owner;
	private final OrderCouponModel[] coupons;

	CouponAdapter(OrderDetailActivity owner, OrderCouponModel[] coupons) {
		this.owner = owner;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.length;
	}

	@Override
	public Object getItem(int position) {
		return coupons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView : owner.inflater.inflate(R.layout.item_coupon_line, parent, false));
		row.setText(coupons[position].getCouponName());
		return row;
	}
}
