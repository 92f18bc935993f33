/*
 * Keeps its own copy of the coupon objects and builds one row per coupon. It asks the listener for
 * each row first and falls back to a padded TextView. Every row it returns gets a click handler
 * that reports the position and coupon to the listener.
 */
package com.u1city.module.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of coupons. The app draws each row through the listener, and a tap on a row is reported to it; without a
 * listener a row is a plain text of the coupon.
 */
public class CouponListAdapter extends BaseAdapter {

	public interface OnCouponListener {
		View getCouponView(int position, View convertView, ViewGroup parent, Object coupon);

		void onCouponClick(int position, Object coupon);
	}

	/**
	 * setData fills this by copying, so later changes to the caller's list are not seen until
	 * setData is called again.
	 */
	private final List<Object> coupons = new ArrayList<Object>();
	private OnCouponListener listener;

	public CouponListAdapter() {
	}

	public void setData(List<?> list) {
		coupons.clear();
		if (list != null) {
			coupons.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setListener(OnCouponListener listener) {
		this.listener = listener;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object coupon = coupons.get(position);
		View row = null;
		if (listener != null) {
			row = listener.getCouponView(position, convertView, parent, coupon);
		}
		// The fallback is used when there is no listener or the listener returns null; a recycled
		// view is reused only if it is a TextView.
		if (row == null) {
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			// This converts 10dp to pixels with rounding: at density 2.75, 27.5 + 0.5 truncates to
			// 28.
			int pad = (int) (10 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f);
			text.setPadding(pad, pad, pad, pad);
			text.setText(String.valueOf(coupon));
			row = text;
		}
		// The handler is set on each bind because rows are recycled and it captures this position
		// and coupon. It reads the listener at click time, so a listener set later still gets the
		// tap.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCouponClick(position, coupon);
				}
			}
		});
		return row;
	}
}
