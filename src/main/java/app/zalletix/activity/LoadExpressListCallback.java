/*
 * Parses the server's courier array into the owner's expressList and copies each courier's name
 * into expressNames, the strings a picker can show.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.ExpressListModel;
import com.u1city.module.common.ResultCallBack;

/** The couriers the customer can pick in ModifyExpressInfoActivity. */
class LoadExpressListCallback extends ResultCallBack {
	private final ModifyExpressInfoActivity owner;

	LoadExpressListCallback(Context context, ModifyExpressInfoActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.expressList.addAll(JSON.parseArray(result, ExpressListModel.class));
		// Walks the whole expressList, so the names follow the list's order.
		for (ExpressListModel express : owner.expressList) {
			owner.expressNames.add(express.getExpName());
		}
	}
}
