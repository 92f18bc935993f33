/*
 * Forwards every click to MyInfoActivity.onClick, which decides what to do by the view.
 */
package app.zalletix.activity;

import android.view.View;

/** Hands clicks to the screen. */
class MyInfoClickListener implements View.OnClickListener {
	private final MyInfoActivity owner;

	MyInfoClickListener(MyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onClick(v);
	}
}
