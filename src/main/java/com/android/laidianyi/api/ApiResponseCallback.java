/*
 * Routes a finished API request to the subclass: a success whose content is missing, empty, the
 * text "null" or an empty JSON array goes to processNullData, any other content to processSuccess,
 * and a failure to processFailure.
 */
package com.android.laidianyi.api;

import android.content.Context;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/** A callback that tells a Result apart from an empty one; a failure shows its message and ends the loading. */
public abstract class ApiResponseCallback extends ApiCallback {

	public ApiResponseCallback(Context owner) {
		super(owner);
	}

	protected abstract void processSuccess(String result);

	protected void processNullData() {
	}

	/**
	 * Overriders that skip super lose both the toast and the stopLoading call on a BaseActivity
	 * host.
	 */
	protected void processFailure(int code, String message) {
		ToastUtil.show(getContext(), message);
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).stopLoading();
		}
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		String result = response.getContent();
		// Only exact matches count as no data: "[]" goes to processNullData, while "{}" or " []"
		// goes to processSuccess.
		if (result == null || result.length() == 0 || "null".equals(result) || "[]".equals(result)) {
			processNullData();
		} else {
			processSuccess(result);
		}
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		processFailure(code, message);
	}
}
