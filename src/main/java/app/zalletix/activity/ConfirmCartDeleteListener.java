/*
 * Dismisses the dialog before handing the work to owner.deleteCheckedGoods, so the confirmation is
 * gone while the checked cart lines are handled.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.view.View;

/** Cart: the deletion of the chosen lines is confirmed. */
class ConfirmCartDeleteListener implements View.OnClickListener {
	private final ShoppingCartActivity owner;
	private final AlertDialog dialog;

	ConfirmCartDeleteListener(ShoppingCartActivity owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.deleteCheckedGoods();
	}
}
