package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.widget.ConfirmDialog2;

/** Declines deleting: the dialog closes and nothing is deleted. */
class CancelDeleteListener implements View.OnClickListener {
	private final ConfirmDialog2 msgDialog;

	CancelDeleteListener(SystemMsgActivity owner, ConfirmDialog2 dialog) {
		msgDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		msgDialog.dismiss();
	}
}
