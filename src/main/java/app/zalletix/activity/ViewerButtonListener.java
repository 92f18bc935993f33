package app.zalletix.activity;

import android.view.View;

/** The photo viewer's back button closes the viewer. */
class ViewerButtonListener implements View.OnClickListener {
	private final ShopGuideNewActivity owner;

	ViewerButtonListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The viewer lives in the owner's popup, so dismissing it closes the viewer.
		owner.popup.dismiss();
	}
}
