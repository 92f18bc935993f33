/*
 * Extends the shared goods row adapter: the base class fills each row, then only the quantity text
 * is overwritten according to the owner's reasonType.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.laidianyi.adapter.GoodsItemAdapter;
import com.android.laidianyi.model.OrderGoodsModel;

import java.util.List;

/** The goods of a return request in RefundOrderApplyActivity, with the quantity picked (new) or returned (edit). */
class GoodsListAdapter extends GoodsItemAdapter {
	private final RefundOrderApplyActivity owner;

	GoodsListAdapter(Context context, RefundOrderApplyActivity owner, List<OrderGoodsModel> items) {
		super(context);
		this.owner = owner;
		// The list is copied into an array because the base adapter's setData takes one.
		setData(items.toArray(new OrderGoodsModel[items.size()]), 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// reasonType 0 shows the selected number, any other the returned one: selected 2 and
		// returned 1 give x2 or x1.
		OrderGoodsModel item = getItem(position);
		((TextView) row.findViewById(R.id.order_goods_num)).setText("x" + (owner.reasonType == 0 ? item.getSeletedNum() : item.getReturnNum()));
		return row;
	}
}
