package app.zalletix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Another phone typed: the note naming the phone the code went to no longer holds. */
class PhoneTextWatcher implements TextWatcher {
	private final RegisterActivity owner;

	PhoneTextWatcher(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit hides the tip, even one that types the same number back in.
		owner.tipView.setVisibility(View.GONE);
	}
}
