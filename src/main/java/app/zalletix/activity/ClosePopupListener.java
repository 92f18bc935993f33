package app.zalletix.activity;

import android.view.View;
import android.widget.PopupWindow;

/** A tap beside the filter options closes the popup. */
class ClosePopupListener implements View.OnClickListener {
	private final PopupWindow window;

	/**
	 * The owner is not kept; only the popup is closed.
	 */
	ClosePopupListener(VouchersActivity owner, PopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
