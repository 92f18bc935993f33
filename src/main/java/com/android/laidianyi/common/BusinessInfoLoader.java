package com.android.laidianyi.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.laidianyi.api.ApiClient;
import com.u1city.module.common.ResultCallBack;

/**
 * Shows, on the cart button of a business's screens, how many goods the logged-in customer has in the cart of that
 * business. The hosts load it again whenever the cart changes ("ACTION_REFRESH_SHOP_CAR_NUM").
 */
public class BusinessInfoLoader {

	public BusinessInfoLoader() {
	}

	/** Asks the server and writes the count into the view, hidden while it is 0; a logged-out customer has none. */
	public void load(Context context, final TextView target, int businessId) {
		// There is nowhere to write the count, so no request is made.
		if (target == null) {
			return;
		}
		AppSession.init(context);
		// A logged-out customer has no cart, so the badge is hidden without asking the server.
		if (!AppSession.isLoggedIn()) {
			target.setVisibility(View.GONE);
			return;
		}
		ResultCallBack callback = new ResultCallBack(context) {
			@Override
			public void onSuccess(String result) {
				// An empty result counts as 0 and hides the badge. getIntValue also reads a
				// missing cartNum as 0.
				JSONObject info = result == null || result.length() == 0 ? null : JSON.parseObject(result);
				show(target, info == null ? 0 : info.getIntValue("cartNum"));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The count is a hint: a failed request leaves the view as it was, without a message.
			}
		};
		ApiClient.getInstance().getBusinessInfo(AppSession.getCustomerId(), businessId, callback);
	}

	private static void show(TextView target, int cartNum) {
		// A negative count hides the badge too.
		if (cartNum > 0) {
			target.setText(String.valueOf(cartNum));
			target.setVisibility(View.VISIBLE);
		} else {
			target.setVisibility(View.GONE);
		}
	}
}
