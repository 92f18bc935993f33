package app.zalletix.activity;

import android.app.AlertDialog;

/** Cart: the deletion is not wanted; the dialog closes. */
class CancelCartDeleteListener extends CloseDialogListener {

	/**
	 * All behaviour comes from CloseDialogListener; this type only names the cancel button.
	 */
	CancelCartDeleteListener(ShoppingCartActivity owner, AlertDialog dialog) {
		super(owner, dialog);
	}
}
