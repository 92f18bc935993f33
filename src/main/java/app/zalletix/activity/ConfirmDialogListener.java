package app.zalletix.activity;

import android.app.AlertDialog;

/** Cart's promotion dialog: confirmed, which closes it. */
class ConfirmDialogListener extends CloseDialogListener {

	/**
	 * Only closes; confirming applies nothing.
	 */
	ConfirmDialogListener(ShoppingCartActivity owner, AlertDialog dialog) {
		super(owner, dialog);
	}
}
