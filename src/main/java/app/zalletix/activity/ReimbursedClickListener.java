/*
 * Turns a tap on a row of ReimbursedActivity into the matching detail screen. The row's tag must
 * hold an OrderModel, and the owner's currentTab decides which detail opens and which id goes with
 * it.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.view.View;

import com.android.laidianyi.model.OrderModel;

/** A request of ReimbursedActivity's lists (the row's tag) opens its detail: a return's or a refund's. */
class ReimbursedClickListener implements View.OnClickListener {
	private final ReimbursedActivity owner;

	ReimbursedClickListener(ReimbursedActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OrderModel order = (OrderModel) v.getTag();
		Intent intent;
		// Tab 0 sends the goodsId. Any other tab value is treated as the refund tab and sends the
		// moneyId instead.
		if (owner.currentTab == 0) {
			intent = new Intent(owner, ReimbursedGoodsDetailsActivity.class);
			intent.putExtra("isPush", false);
			intent.putExtra("model_order", order);
			intent.putExtra("goodsId", order.getGoodsId());
		} else {
			intent = new Intent(owner, RefundOrderDetailActivity.class);
			intent.putExtra("model_order", order);
			intent.putExtra("moneyId", order.getMoneyId());
			intent.putExtra("from_refund_list", true);
		}
		owner.startActivityForResult(intent, 0, false);
	}
}
