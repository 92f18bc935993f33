package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.model.CustomerPrivilegeModel;
import com.u1city.module.common.ResultCallBack;

/** The customer's level and privileges for MyPrivilegeActivity; a gift package of the level is kept for its button. */
class PrivilegeInfoCallback extends ResultCallBack {
	private final MyPrivilegeActivity owner;

	PrivilegeInfoCallback(Context context, MyPrivilegeActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		JSONObject answer = JSON.parseObject(result);
		owner.customerPrivilege = answer.toJavaObject(CustomerPrivilegeModel.class);
		// Without giftList in the answer, the cached gift list is left unchanged.
		if (answer.containsKey("giftList")) {
			owner.updateGiftListCache(answer.getString("giftList"), true);
		}
		// The view is redrawn only after both the privileges and the gift cache are set.
		owner.refreshView();
	}
}
