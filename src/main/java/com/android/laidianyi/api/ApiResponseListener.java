package com.android.laidianyi.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.http.ApiResponse;
import com.u1city.module.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback that gets the Result as the type its subclass names (an empty Result is null). On a list screen a
 * refreshing load first empties the list, which the subclass then fills.
 */
public abstract class ApiResponseListener<T> extends ApiCallback {
	private final boolean isRefresh;

	public ApiResponseListener(Context owner) {
		this(owner, false);
	}

	public ApiResponseListener(Context owner, boolean isRefresh) {
		super(owner);
		this.isRefresh = isRefresh;
	}

	public abstract void onSuccess(T result);

	@Override
	protected void dispatchSuccess(ApiResponse response) {
		// The type argument is read from the direct superclass, so the class must extend
		// ApiResponseListener<SomeType> itself. A subclass that gives no type argument makes this
		// cast throw.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		String content = response.getContent();
		T result = content == null || content.length() == 0 ? null : JSON.<T>parseObject(content, type);
		// The list is cleared only after parsing has succeeded and just before onSuccess, so the
		// subclass refills an empty adapter. A parse error leaves the old rows in place.
		if (isRefresh && getContext() instanceof BaseListActivity) {
			((BaseListActivity) getContext()).getAdapter().clear();
		}
		onSuccess(result);
	}

	@Override
	protected void dispatchFailure(Throwable t, int code, String message) {
		ToastUtil.show(getContext(), message);
	}
}
