/*
 * Looks up the tapped line in ShoppingCartActivity's offShelfGoods by its list position, converts
 * its item id and item type to ints with NumberUtil, and opens that goods detail through
 * BusinessRouter.
 */
package app.zalletix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.u1city.module.util.NumberUtil;

/** Cart: a line off the shelf opens its goods' detail. */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	private final ShoppingCartActivity owner;

	GoodsItemClickListener(ShoppingCartActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShoppingCartGoodsInfoModel line = (ShoppingCartGoodsInfoModel) owner.offShelfGoods.get(position);
		BusinessRouter.openGoodsDetail(owner, NumberUtil.toInt(line.getLocalItemId()), NumberUtil.toInt(line.getItemType()));
	}
}
