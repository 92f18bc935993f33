/*
 * Click handler shared by ShopJoinActivity's buttons. The join button calls joinShop, and every
 * other view it is attached to closes the screen with the finish animation.
 */
package app.zalletix.activity;

import android.view.View;

import app.zalletix.a15246.R;

/** The shop screen's buttons: back, and join. */
class ShopJoinClickListener implements View.OnClickListener {
	private final ShopJoinActivity owner;

	ShopJoinClickListener(ShopJoinActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_join_shop) {
			owner.joinShop();
		} else {
			owner.finishAnimation();
		}
	}
}
