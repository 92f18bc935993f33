package app.zalletix.activity;

import android.content.Context;

import com.u1city.module.common.ResultCallBack;

/** Answer to clearing the messages: the list is loaded again from the first page. */
class MsgReceiver extends ResultCallBack {
	private final SystemMsgActivity owner;

	MsgReceiver(Context context, SystemMsgActivity owner) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.refresh(true);
	}
}
