package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** Answer to clearing the messages: the list is loaded again from the first page. */
class ClearMessagesCallback extends ResultCallBack {
	private final SystemMsgActivity owner;

	ClearMessagesCallback(Context context, SystemMsgActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		// Failures get the library's default handling, and the list stays as it was.
		owner.refresh(true);
	}
}
