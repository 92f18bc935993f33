package app.zalletix.activity;

import android.view.View;

/** Back in the scan screen's title: leaves without a code. */
class CaptureBackClickListener implements View.OnClickListener {
	private final CustomCaptureActivity owner;

	CaptureBackClickListener(CustomCaptureActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only finishes; no code is passed back from here.
		owner.finish();
	}
}
