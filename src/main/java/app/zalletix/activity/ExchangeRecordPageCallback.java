/*
 * Parses a successful response as a JSON array of exchange records and passes it to
 * IntegralRecordActivity.onLoadDataSuccess with the owner's refreshing flag, read when the
 * response arrives.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.ExchageRecordModel;
import com.u1city.module.common.ResultCallBack;

/** A page of the customer's exchange records. */
class ExchangeRecordPageCallback extends ResultCallBack {
	private final IntegralRecordActivity owner;

	ExchangeRecordPageCallback(Context context, IntegralRecordActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.onLoadDataSuccess(JSON.parseArray(result, ExchageRecordModel.class), owner.refreshing);
	}
}
