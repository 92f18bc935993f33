/*
 * Opens MainActivity and finishes the guide; the owner's hasSeenGuide flag makes any later click,
 * such as the swipe's performClick, return at once.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.view.View;

/** Leaves the guide for the main screen, once. */
class GuideSkipClickListener implements View.OnClickListener {
	private final GuideActivity owner;

	GuideSkipClickListener(GuideActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.hasSeenGuide) {
			return;
		}
		owner.hasSeenGuide = true;
		owner.startActivity(new Intent(owner, MainActivity.class));
		owner.finish();
	}
}
