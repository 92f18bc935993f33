/*
 * Hides the code keyboard on each ACTION_DOWN and returns true, so the touched view consumes every
 * touch event, moves and ups included.
 */
package app.zalletix.activity;

import android.view.MotionEvent;
import android.view.View;

/** A touch outside the input closes the keyboard. */
class GuiderCodeTouchListener implements View.OnTouchListener {
	private final GuiderCodeActivity owner;

	GuiderCodeTouchListener(GuiderCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.codeInputHelper.hideKeyboard();
		}
		return true;
	}
}
