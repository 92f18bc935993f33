package app.zalletix.activity;

import android.view.View;

import com.u1city.module.util.CodeInputHelper;

/** The confirm button is usable once the whole code is typed; changing the code hides the last refusal. */
class GuiderCodeInputCallback implements CodeInputHelper.InputCallback {
	private final GuiderCodeActivity owner;

	GuiderCodeInputCallback(GuiderCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onInputChanged(String code, boolean complete) {
		// Confirm follows completeness, so deleting a digit disables it again.
		owner.confirmButton.setEnabled(complete);
		// The hint hides on every change, whether or not the code is complete.
		owner.hintView.setVisibility(View.GONE);
	}
}
