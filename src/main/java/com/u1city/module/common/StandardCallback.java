package com.u1city.module.common;

import android.content.Context;

import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/**
 * Callback that gets the whole answer: onResult on success, onFailure for an error answer and onError when no
 * answer came (transport failure). An exception thrown by onResult is reported through onFailure.
 */
public abstract class StandardCallback extends ApiCallback {

	public StandardCallback(Context context, boolean showProgress, boolean showToast) {
		super(context, showProgress);
		setShowToast(showToast);
	}

	public abstract void onResult(ResponseData data) throws Exception;

	public void onFailure(ResponseData data) {
		if (isShowToast() && data != null) {
			ToastUtil.show(getContext(), data.getMessage());
		}
	}

	/** No answer arrived; code is the HTTP status or -1. */
	public void onError(int code) {
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		try {
			onResult(new ResponseData(response));
		} catch (Exception e) {
			// A throw from onResult becomes an error answer with Code "-1" and the same Result,
			// reported through onFailure.
			onFailure(new ResponseData(new ApiResponse("-1", "数据解析失败", response.getContent())));
		}
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		// Only deliverError passes a Throwable. An error answer has none and reaches onFailure
		// with its Code as text; a non-numeric Code arrives as "-1".
		if (t != null) {
			onError(code);
		} else {
			onFailure(new ResponseData(new ApiResponse(String.valueOf(code), message, null)));
		}
	}
}
