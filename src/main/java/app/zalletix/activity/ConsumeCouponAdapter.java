/*
 * Adapts a fixed array of store coupons; each row is item_coupon_line, with its text set to the
 * coupon's info.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.StoreCouponModel;

/** The coupons of a store consumption, one text a row (ConsumeDetailActivity). */
class ConsumeCouponAdapter extends ArrayAdapter<StoreCouponModel> {

	ConsumeCouponAdapter(Context context, ConsumeDetailActivity owner, StoreCouponModel[] coupons) {
		super(context, R.layout.item_coupon_line, coupons);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The super call inflates or reuses the row and fills it with toString, which requires the
		// layout's root to be a TextView; setText then replaces that text.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getCouponInfo());
		return row;
	}
}
