package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

import com.u1city.module.util.PreferenceUtil;

/** Closes the welfare guide of VouchersActivity and notes that it has been seen, so it is not shown again. */
class DismissFuGuideDialogListener implements View.OnClickListener {
	private final VouchersActivity owner;
	private final AlertDialog dialog;

	DismissFuGuideDialogListener(VouchersActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The guide is dismissed first, then the flag is stored.
		dialog.dismiss();
		// This key must match the one read when deciding whether to show the guide; true means it
		// has been seen.
		PreferenceUtil.putBoolean(owner, "isFirstShowFuOverView", true);
	}
}
