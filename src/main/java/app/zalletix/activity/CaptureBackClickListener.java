package app.zalletix.activity;

import android.view.View;

/** Scanning: closed without a code. */
class CaptureBackClickListener implements View.OnClickListener {
	private final CustomCaptureActivity owner;

	CaptureBackClickListener(CustomCaptureActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
