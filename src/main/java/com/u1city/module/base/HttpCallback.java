package com.u1city.module.base;

import android.content.Context;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/** Callback that gets the Result text as an Object on success and the error number and message on failure. */
public class HttpCallback extends ApiCallback {

	public HttpCallback(Context context) {
		super(context);
	}

	/** The Result text (a String). */
	public void onSuccess(Object content) {
	}

	public void onFailure(int errorNo, String strMsg) {
		// Toast only when the callback allows it; an override that skips super shows none.
		if (isShowToast()) {
			ToastUtil.show(getContext(), strMsg);
		}
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		onSuccess(response.getContent());
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		onFailure(code, message);
	}
}
