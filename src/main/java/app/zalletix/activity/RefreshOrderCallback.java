package app.zalletix.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.laidianyi.model.OrderModel;
import com.u1city.module.base.HttpCallback;
import com.u1city.module.util.ToastUtil;

/** The order (fetched by id, or again after a return or refund request) for OrderDetailActivity, which then binds it. */
class RefreshOrderCallback extends HttpCallback {
	private final OrderDetailActivity owner;
	/**
	 * Progress shows by default; setShowProgress(false) turns off both start and stop.
	 */
	private boolean showProgress = true;
	private String failureMessage;

	RefreshOrderCallback(Context context, OrderDetailActivity owner) {
		super(context);
		this.owner = owner;
	}

	void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/** The text shown on failure instead of the server's message. */
	void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same flag decides both start and stop, so loading stays balanced if the flag is not
		// changed in between.
		if (showProgress) {
			owner.startLoading();
		}
	}

	@Override
	public void onSuccess(Object content) {
		owner.order = JSON.parseObject((String) content, OrderModel.class);
		owner.initData();
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		// A failure message that was set replaces the server's one.
		ToastUtil.show(owner, failureMessage != null ? failureMessage : strMsg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (showProgress) {
			owner.stopLoading();
		}
	}
}
