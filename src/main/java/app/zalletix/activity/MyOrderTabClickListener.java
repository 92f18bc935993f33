package app.zalletix.activity;

import android.view.View;

/** The title bar of MyOrderActivity: the online and store tabs, and back. */
class MyOrderTabClickListener implements View.OnClickListener {
	private final MyOrderActivity owner;

	MyOrderTabClickListener(MyOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Index 0 is the online tab and 1 the store tab; any other view does nothing.
		switch (v.getId()) {
			case R.id.onlineTab:
				owner.updateTabStyle(0);
				break;
			case R.id.storeTab:
				owner.updateTabStyle(1);
				break;
			case R.id.backImageButton:
				owner.finishAnimation();
				break;
			default:
				break;
		}
	}
}
