package app.zalletix.activity;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.ShoppingCartGoodsInfoModel;
import com.u1city.module.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart: the customer's cart lines. Lines of goods on sale are the list; lines of goods off the shelf go under it; an
 * empty cart shows the empty view.
 */
class CartLoadCallback extends ResultCallBack {
	private final ShoppingCartActivity owner;
	private final boolean isRefresh;

	CartLoadCallback(Activity context, ShoppingCartActivity owner, boolean isRefresh) {
		super(context);
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String result) {
		List<ShoppingCartGoodsInfoModel> lines = JSON.parseArray(result, ShoppingCartGoodsInfoModel.class);
		List onSale = new ArrayList();
		List offSale = new ArrayList();
		for (ShoppingCartGoodsInfoModel line : lines) {
			("1".equals(line.getOnSale()) ? onSale : offSale).add(line);
		}
		owner.cartItems = onSale;
		owner.offShelfGoods = offSale;
		// Only the on-sale lines go to the paged list.
		owner.onLoadDataSuccess(onSale, isRefresh);
		owner.footerAdapter.notifyDataSetChanged();
		owner.footerView.setVisibility(offSale.isEmpty() ? View.GONE : View.VISIBLE);
		// Emptiness is judged on all lines, so a cart with only off-shelf goods is not empty.
		owner.emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
		owner.emptyLayout.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
		if (!lines.isEmpty()) {
			// The first line's business name stands for the whole cart.
			owner.headerTipView.setText(lines.get(0).getBusinessName());
		}
	}
}
