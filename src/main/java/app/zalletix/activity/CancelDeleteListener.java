package app.zalletix.activity;

import android.view.View;

import com.android.laidianyi.widget.CustomConfirmDialog;

/** Declines deleting: the dialog closes and nothing is deleted. */
class CancelDeleteListener implements View.OnClickListener {
	private final CustomConfirmDialog msgDialog;

	/**
	 * The owner is not kept, because closing the dialog is all this does.
	 */
	CancelDeleteListener(SystemMsgActivity owner, CustomConfirmDialog dialog) {
		msgDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		msgDialog.dismiss();
	}
}
