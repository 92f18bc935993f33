/*
 * Dismisses the dialog, then asks the server to clear the "income,system,trade" messages of the
 * session's customer and guide. The answer goes to the owner's clearMessagesCallback, which
 * reloads the list.
 */
package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.widget.CustomConfirmDialog;

/** Confirms deleting: SystemMsgActivity's messages of the three types it lists are cleared on the server. */
class ConfirmDeleteListener implements View.OnClickListener {
	private final SystemMsgActivity msgOwner;
	private final CustomConfirmDialog msgDialog;

	ConfirmDeleteListener(SystemMsgActivity owner, CustomConfirmDialog dialog) {
		msgOwner = owner;
		msgDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		msgDialog.dismiss();
		// This needs AppSession.customer and its guide to be set at tap time.
		ApiClient.getInstance().clearMessages(AppSession.customer.getCustomerId() + "",
				AppSession.customer.getGuider().getGuiderId() + "", "income,system,trade", msgOwner.clearMessagesCallback);
	}
}
