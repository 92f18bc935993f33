/*
 * Draws each store order's name, time and amount into a row and opens ConsumeDetailActivity with
 * that order when the row is clicked.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.laidianyi.model.StoreOrderModel;
import com.u1city.module.base.BaseListAdapter;

import java.text.DecimalFormat;

/** The store consumption rows of MyOrderActivity; a row opens its ConsumeDetailActivity. */
class MyOrderStoreAdapter extends BaseListAdapter {
	private final MyOrderActivity owner;
	/**
	 * Two fixed decimals, so 12.5 prints as 12.50 and 3 as 3.00.
	 */
	private final DecimalFormat priceFormat = new DecimalFormat("0.00");

	MyOrderStoreAdapter(Context context, MyOrderActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered; every view in it is overwritten below.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_store_order, parent, false);
		final StoreOrderModel order = (StoreOrderModel) getItem(position);
		((TextView) row.findViewById(R.id.store_order_name)).setText(order.getStoreName());
		((TextView) row.findViewById(R.id.store_order_time)).setText(order.getTime());
		((TextView) row.findViewById(R.id.store_order_amount)).setText("￥" + priceFormat.format(order.getConsumpMoney()));
		// Set on every bind, so a recycled row opens the order now at its position rather than the
		// one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(owner, ConsumeDetailActivity.class);
				// The order goes in whole under "store_order", so StoreOrderModel must be
				// Serializable or Parcelable.
				intent.putExtra("store_order", order);
				owner.startActivity(intent, false);
			}
		});
		return row;
	}
}
