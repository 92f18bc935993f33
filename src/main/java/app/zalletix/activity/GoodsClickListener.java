package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.model.GoodsModel;
import com.u1city.module.util.NumberUtil;

/** Special sales: a tapped row (its position is the row's tag) opens the goods' detail. */
class GoodsClickListener implements View.OnClickListener {
	private final SpecialSalesActivity owner;

	GoodsClickListener(SpecialSalesActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The base_linear_id tag holds the row's position, which indexes the activity's current
		// data list.
		GoodsModel goods = (GoodsModel) owner.getDataList().get((Integer) v.getTag(R.id.base_linear_id));
		BusinessRouter.openGoodsDetail(owner, NumberUtil.toInt(goods.getLocalItemId()), goods.getItemType());
	}
}
