package app.zalletix.activity;

import android.app.Activity;

import com.android.laidianyi.model.GoodsModel;

/** Special sales: a page of the store's goods sold below their price. */
class SpecialSalesCallback extends ListPageCallback {

	SpecialSalesCallback(Activity context, SpecialSalesActivity owner, boolean isRefresh) {
		// All paging and list handling is the parent's; the pages hold GoodsModel.
		super(context, owner, GoodsModel.class, isRefresh);
	}
}
