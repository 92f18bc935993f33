/*
 * Binds each OrderModel from BaseListAdapter's list to a recycled row. listType chooses which
 * status, which amount and which goods count are shown: 0 picks the return fields, any other value
 * the refund ones.
 */
package com.android.laidianyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.ReturnStatusHelper;
import com.android.laidianyi.model.OrderGoodsModel;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.base.BaseListAdapter;

/**
 * The customer's return requests (list type 0) or refund requests (1), each an order with its request: number,
 * state, amount, time and goods. A row (its tag is the order) goes to the item listener.
 */
public class RefundListAdapter extends BaseListAdapter {
	private final View.OnClickListener itemListener;
	private final int listType;

	public RefundListAdapter(Context context, View.OnClickListener itemListener, int listType) {
		super(context);
		this.itemListener = itemListener;
		this.listType = listType;
		setModelClass(OrderModel.class);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_refund_order, parent, false);
		OrderModel order = (OrderModel) getItem(position);
		((TextView) row.findViewById(R.id.refund_order_no)).setText("订单编号：" + order.getTaobaoTradeId());
		((TextView) row.findViewById(R.id.refund_order_status)).setText(listType == 0
				? ReturnStatusHelper.getReturnGoodsStatusText(order.getReturnGoodsStatus())
				: ReturnStatusHelper.getRefundStatusText(order.getRefundStatus()));
		// Each goods line is a title followed by a count. Type 0 lists only items with a return
		// count above 0 and shows that count; type 1 lists every item with its bought count. Item
		// A (2 bought, 1 returned) and item B (1 bought, none returned) give "A x1" for type 0,
		// and "A x2" and "B x1" on two lines for type 1.
		StringBuilder goods = new StringBuilder();
		for (OrderGoodsModel item : order.getItemList()) {
			if (listType == 1 || item.getReturnNum() > 0) {
				goods.append(goods.length() > 0 ? "\n" : "").append(item.getTitle())
						.append(" x").append(listType == 0 ? item.getReturnNum() : item.getNum());
			}
		}
		((TextView) row.findViewById(R.id.refund_order_goods)).setText(goods);
		((TextView) row.findViewById(R.id.refund_order_amount)).setText(
				"退款金额：￥" + (listType == 0 ? order.getBackMoney() : order.getRefundMoney()));
		((TextView) row.findViewById(R.id.refund_order_time)).setText("申请时间：" + order.getApplyTime());
		// The listener receives the row view, so it reads the order from this tag; both the tag
		// and the listener are reset on every bind because rows are recycled.
		row.setTag(order);
		row.setOnClickListener(itemListener);
		return row;
	}
}
