/*
 * Opens the detail of a goods tapped in SubbranchInfoActivity's list through BusinessRouter. It
 * passes the goods' local item id as an int, together with the goods' item type.
 */
package app.zalletix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.model.GoodsModel;
import com.u1city.module.util.NumberUtil;

/** Opens the detail of the goods tapped in SubbranchInfoActivity's list. */
class SubbranchGoodsClickListener implements AdapterView.OnItemClickListener {
	private final SubbranchInfoActivity owner;

	SubbranchGoodsClickListener(SubbranchInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used unchanged as the index into the data list.
		GoodsModel goods = (GoodsModel) owner.getDataList().get(position);
		BusinessRouter.openGoodsDetail(owner, NumberUtil.toInt(goods.getLocalItemId()), goods.getItemType());
	}
}
