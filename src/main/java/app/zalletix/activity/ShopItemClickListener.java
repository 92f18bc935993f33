/*
 * Opens the shop behind a tapped row of MoreShopActivity's list through BusinessRouter. It
 * converts the shop's id with NumberUtil.toInt and passes an empty string as the last argument.
 */
package app.zalletix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.laidianyi.maputil.BusinessRouter;
import com.android.laidianyi.model.CustomerFoundModel;
import com.u1city.module.util.NumberUtil;

/** A tapped row opens that shop. */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private final MoreShopActivity owner;

	ShopItemClickListener(MoreShopActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position but are not in the data list, so they are subtracted: with
		// one header, position 3 reads item 2.
		CustomerFoundModel shop = (CustomerFoundModel) owner.getDataList()
				.get(position - ((ListView) parent).getHeaderViewsCount());
		BusinessRouter.openStore(owner, NumberUtil.toInt(shop.getMyAddTmallShopId()), "");
	}
}
