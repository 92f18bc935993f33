package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.IntegralExchangePageModel;
import com.u1city.module.common.ResultCallBack;

import java.util.Arrays;

/** A page of the items on offer for points: the header shows the customer's points, the rows the items. */
class ExchangeListPageCallback extends ResultCallBack {
	private final IntegralExchangeActivity owner;
	private final boolean refresh;

	ExchangeListPageCallback(Context context, IntegralExchangeActivity owner, boolean refresh) {
		super(context);
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String result) {
		// The page is kept on the screen for later reads.
		owner.pageModel = JSON.parseObject(result, IntegralExchangePageModel.class);
		// checkExchangeable reads the balance back from this text
		owner.userPointsText.setText(String.valueOf(owner.pageModel.getTotalPoint()));
		// The item array is wrapped as a fixed-size list; refresh tells the screen whether it
		// replaces the rows.
		owner.onLoadDataSuccess(Arrays.asList(owner.pageModel.getAvailableExchageList()), refresh);
	}
}
