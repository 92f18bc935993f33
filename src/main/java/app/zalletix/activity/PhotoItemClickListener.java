package app.zalletix.activity;

import android.view.View;

/** A tap on a page of the photo viewer closes the viewer. */
class PhotoItemClickListener implements View.OnClickListener {
	private final ShopGuideNewActivity owner;

	PhotoItemClickListener(ShopGuideNewActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// This dismisses the popup that PhotoAdapter opened last.
		owner.popup.dismiss();
	}
}
