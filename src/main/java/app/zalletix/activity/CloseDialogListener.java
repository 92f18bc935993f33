/*
 * Serves as the base for the cart's close-only buttons. It only dismisses the dialog it was given,
 * and its subclasses add nothing to it.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Cart: a dialog closed. */
class CloseDialogListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CloseDialogListener(ShoppingCartActivity owner, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
