/*
 * Fills RefundOrderApplyActivity's reasonMap and reasonList from the server's array of reason
 * objects.
 */
package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.common.ResultCallBack;

/** The return or refund reasons RefundOrderApplyActivity offers, in the server's order. */
class ReasonListCallback extends ResultCallBack {
	private final RefundOrderApplyActivity owner;

	ReasonListCallback(Context context, RefundOrderApplyActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		for (Object o : JSON.parseArray(result)) {
			JSONObject reason = (JSONObject) o;
			// The map links each reason's id to its title and the list keeps the titles in order;
			// entries are appended, so a second answer adds duplicates to the list while the map
			// overwrites equal ids.
			owner.reasonMap.put(reason.getIntValue("id"), reason.getString("title"));
			owner.reasonList.add(reason.getString("title"));
		}
	}
}
