/*
 * Turns each request outcome into the subclass's success or failure hook and ties the screen's
 * loading state to the request. A server answer marked unsuccessful and a transport error both
 * reach dispatchFailure, told apart by a null throwable.
 */
package com.u1city.module.common;

import android.content.Context;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.ApiResponse;

/**
 * Root of every request callback. The ApiClient drives it on the main thread: onStart, then deliver or deliverError,
 * then onFinish.
 */
public abstract class ApiCallback {
	public static final String NETWORK_ERROR = "网络连接失败";

	private final Context context;
	private final boolean showProgress;
	private boolean showToast = true;
	/**
	 * Set only when onStart actually showed the indicator, so onFinish stops only what this
	 * callback started.
	 */
	private boolean startedLoading;

	public ApiCallback(Context context) {
		this(context, false);
	}

	public ApiCallback(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	public Context getContext() {
		return context;
	}

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	public boolean isShowToast() {
		return showToast;
	}

	public void onStart() {
		if (showProgress && context instanceof BaseActivity) {
			((BaseActivity) context).startLoading();
			startedLoading = true;
		}
	}

	public final void deliver(ApiResponse response) {
		if (response.isSuccess()) {
			dispatchSuccess(response);
		} else {
			// A server-side failure has no throwable; its code and message come from the envelope.
			dispatchFailure(null, response.getErrorNo(), response.getMessage());
		}
	}

	public final void deliverError(Throwable t, int httpStatus) {
		// The code is the HTTP status, or -1 when there was none, and the message is always
		// NETWORK_ERROR.
		dispatchFailure(t, httpStatus, NETWORK_ERROR);
	}

	public void onFinish() {
		if (startedLoading && context instanceof BaseActivity) {
			((BaseActivity) context).stopLoading();
		}
		// Every callback whose context is a list screen ends that screen's load, whether or not it
		// showed progress.
		if (context instanceof BaseListActivity) {
			((BaseListActivity) context).onLoadFinish();
		}
	}

	protected abstract void dispatchSuccess(ApiResponse response);

	protected abstract void dispatchFailure(Throwable t, int code, String message);
}
