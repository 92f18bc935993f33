package app.zalletix.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.IntergarlExchangeProCouponDetailModel;
import com.android.laidianyi.model.StoreModel;
import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;

/**
 * The detail of the coupon an item on offer for points gives: name, points, stock, where it can be used and what is
 * to know; it decides how the exchange button goes on (by the item's type and the coupon's way of redeeming).
 */
class ProCouponDetailCallback extends ResultCallBack {
	private final IntegralExchangeProDetailActivity owner;

	ProCouponDetailCallback(Context context, IntegralExchangeProDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.stopLoading();
		IntergarlExchangeProCouponDetailModel detail = JSON.parseObject(result, IntergarlExchangeProCouponDetailModel.class);
		owner.couponDetail = detail;
		owner.productNameText.setText(detail.getTitle());
		owner.pointsText.setText(detail.getExchangePointNum() + "积分");
		String surplus = owner.exchangeModel.getSurplusNum();
		// A surplus of -1 means no limit. The surplus comes from the list item, not from this
		// detail.
		owner.surplusText.setText("剩余：" + ("-1".equals(surplus) ? "无限制" : surplus));
		// Express tips take precedence, and the use range tips show only when they are empty. With
		// no remark the detail block is hidden.
		String remark = StringUtil.isEmpty(detail.getExpressTips()) ? detail.getUseRangeTips() : detail.getExpressTips();
		owner.remarkText.setText(remark);
		owner.detailLayout.setVisibility(StringUtil.isEmpty(remark) ? View.GONE : View.VISIBLE);
		StoreModel[] stores = detail.getStoreList();
		// With no stores the store block is hidden; it is not shown again here.
		if (stores == null || stores.length == 0) {
			owner.storeLayout.setVisibility(View.GONE);
		} else {
			// For example, three stores show the first name followed by " 等3家门店".
			owner.storeNameText.setText(stores[0].getStoreName() + (stores.length > 1 ? " 等" + stores.length + "家门店" : ""));
		}
		// The mode comes from the list item's type, the redeem type from this detail.
		owner.exchangeMode = NumberUtil.toInt(owner.exchangeModel.getExchageType());
		owner.redeemType = detail.getExchageMethod();
	}
}
