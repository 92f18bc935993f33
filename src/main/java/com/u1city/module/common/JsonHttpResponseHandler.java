/*
 * Adapts ApiCallback to a success hook that gets the context and the Result text. Its failure
 * hook, by default, shows the message as a toast when toasts are on.
 */
package com.u1city.module.common;

import android.content.Context;

import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/** Callback that gets the context and the Result text on success. */
public class JsonHttpResponseHandler extends ApiCallback {

	public JsonHttpResponseHandler(Context context) {
		super(context);
	}

	public JsonHttpResponseHandler(Context context, boolean isProgress) {
		super(context, isProgress);
	}

	/**
	 * This is empty by default, and subclasses override it. json is whatever
	 * ApiResponse.getContent() holds.
	 */
	public void onSuccess(Context context, String json) {
	}

	/**
	 * An override that does not call super loses the toast.
	 */
	public void onFailure(int code, String message) {
		if (isShowToast()) {
			ToastUtil.show(getContext(), message);
		}
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		// Only the content is passed on; the answer's code and message are dropped here.
		onSuccess(getContext(), response.getContent());
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		onFailure(code, message);
	}
}
