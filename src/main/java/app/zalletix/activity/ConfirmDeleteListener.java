package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.widget.ConfirmDialog2;

/** Confirms deleting: SystemMsgActivity's messages of the three types it lists are cleared on the server. */
class ConfirmDeleteListener implements View.OnClickListener {
	private final SystemMsgActivity msgOwner;
	private final ConfirmDialog2 msgDialog;

	ConfirmDeleteListener(SystemMsgActivity owner, ConfirmDialog2 dialog) {
		msgOwner = owner;
		msgDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		msgDialog.dismiss();
		ApiClient.getInstance().clearMessages(AppSession.customer.getCustomerId() + "",
				AppSession.customer.getGuider().getGuiderId() + "", "income,system,trade", msgOwner.clearMessagesCallback);
	}
}
