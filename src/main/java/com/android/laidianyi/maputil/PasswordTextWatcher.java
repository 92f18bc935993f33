package com.android.laidianyi.maputil;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a password field to what a password may hold: printable ASCII characters other than space, 16 at most. */
public class PasswordTextWatcher implements TextWatcher {
	private static final int MAX_LENGTH = 16;

	private final EditText edit;

	public PasswordTextWatcher(EditText edit, Context context) {
		this.edit = edit;
	}

	/** 6 to 16 printable ASCII characters, no space. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[\\x21-\\x7E]{6," + MAX_LENGTH + "}");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Drops spaces, control characters and non-ASCII text before the cut; pasting 20 allowed
		// characters keeps the first 16.
		String kept = s.toString().replaceAll("[^\\x21-\\x7E]", "");
		if (kept.length() > MAX_LENGTH) {
			kept = kept.substring(0, MAX_LENGTH);
		}
		// setText fires this watcher again, and comparing first ends that loop, because the second
		// pass finds nothing to change.
		if (!kept.equals(s.toString())) {
			edit.setText(kept);
			edit.setSelection(kept.length());
		}
	}
}
