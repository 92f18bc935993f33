package app.zalletix.activity;

import android.view.View;

/** The title bar's back button: leaves the message the way the back key does. */
class MyMsgDetailBackListener implements View.OnClickListener {
	private final MyMsgDetailActivity owner;

	MyMsgDetailBackListener(MyMsgDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The screen closes through finishAnimation, like the other screens' back buttons here.
		owner.finishAnimation();
	}
}
