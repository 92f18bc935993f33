package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.model.OrderGoodsModel;
import com.u1city.module.util.ToastUtil;

/** Minus and plus of a goods' quantity to return (SelectReturnGoodsActivity): at least 1, at most what is left. */
class GoodsNumClickListener implements View.OnClickListener {
	private final SelectReturnGoodsActivity owner;

	GoodsNumClickListener(SelectReturnGoodsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OrderGoodsModel goods = owner.order.getItemList()[(Integer) v.getTag()];
		// The plus button adds one; any other view with this listener takes one away.
		int num = goods.getSeletedNum() + (v.getId() == R.id.return_goods_plus ? 1 : -1);
		if (num < 1) {
			ToastUtil.show(owner, "退货数量不能少于1件");
			return;
		}
		// The most allowed is what was bought minus what was already returned, e.g. 5 bought and 2
		// returned allow 3.
		if (num > goods.getNum() - goods.getReturnNum()) {
			ToastUtil.show(owner, "退货数量不能超过可退数量");
			return;
		}
		goods.setSeletedNum(num);
		owner.goodsAdapter.notifyDataSetChanged();
	}
}
