/*
 * On a successful submit, shows a toast and closes OpinionActivity through its finishAnimation;
 * failures go to ResultCallBack's own handling, since onFailure is not overridden.
 */
package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;
import com.u1city.module.util.ToastUtil;

/** The feedback is sent: thanks, and the screen closes. */
class OpinionSubmitCallback extends ResultCallBack {
	private final OpinionActivity owner;

	OpinionSubmitCallback(Context context, OpinionActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		ToastUtil.show(owner, "提交成功，感谢您的反馈");
		owner.finishAnimation();
	}
}
