package app.zalletix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.laidianyi.model.StoreCouponModel;

/** The coupons of a store consumption, one text a row (ConsumeDetailActivity). */
class ConsumeCouponAdapter extends BaseAdapter {
	private final Context context;
	private final StoreCouponModel[] coupons;

	ConsumeCouponAdapter(Context context, ConsumeDetailActivity owner, StoreCouponModel[] coupons) {
		this.context = context;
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
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_coupon_line, parent, false));
		row.setText(coupons[position].getCouponInfo());
		return row;
	}
}
