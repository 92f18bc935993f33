/*
 * Adapts ApiCallback to an abstract onSuccess that gets the Result text. onFailure shows the
 * message as a toast when toasts are on, and stops the loading indicator when the context is a
 * BaseActivity.
 */
package com.u1city.module.common;

import android.content.Context;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

/** Callback that gets the Result text on success and the error number and message on failure. */
public abstract class ResultCallBack extends ApiCallback {

	public ResultCallBack(Context context) {
		super(context);
	}

	public ResultCallBack(Context context, boolean showProgress) {
		super(context, showProgress);
	}

	public abstract void onSuccess(String result);

	/**
	 * An override that skips super loses both the toast and the loading stop.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if (isShowToast()) {
			ToastUtil.show(getContext(), strMsg);
		}
		// Any other kind of context gets only the toast, and no loading indicator is touched.
		if (getContext() instanceof BaseActivity) {
			((BaseActivity) getContext()).stopLoading();
		}
	}

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		onSuccess(response.getContent());
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		onFailure(t, code, message);
	}
}
