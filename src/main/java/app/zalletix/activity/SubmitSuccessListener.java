package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes RefundOrderApplyActivity after its success dialog: the order detail refreshes the order with the request
 * (message is its id), the select-goods screen closes, and the request's detail and the lists reload.
 */
class SubmitSuccessListener implements View.OnClickListener {
	private final RefundOrderApplyActivity owner;
	private final String message;
	private final AlertDialog dialog;

	SubmitSuccessListener(RefundOrderApplyActivity owner, String message, AlertDialog dialog) {
		this.owner = owner;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The refund mode and id let the order detail refresh the right request.
		owner.sendBroadcast(new Intent("ORDER_REFUND_APPLY_SUCCESS").putExtra("ORDER_REFUND_TYPE", owner.getRefundMode())
				.putExtra("ORDER_REFUND_ID", message));
		// Mode 0 reloads the return's detail; any other mode reloads the refund's.
		owner.sendBroadcast(new Intent(owner.getRefundMode() == 0 ? "REFRESH_RETURN_GOODS_DETAIL" : "REFRESH_REFUND_DETAIL"));
		// Both broadcasts go out before this screen closes.
		owner.finishAnimation();
	}
}
