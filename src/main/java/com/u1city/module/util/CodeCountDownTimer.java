/*
 * Drives a button through the countdown: the constructor disables it and shows the full seconds,
 * each tick shows what is left, and onFinish restores the text it had at construction.
 */
package com.u1city.module.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The 60 second wait of a "send code" button: disabled and showing the seconds left, then restored. */
public class CodeCountDownTimer extends CountDownTimer {
	private static final long TOTAL_MS = 60000;
	private static final long TICK_MS = 1000;

	private final TextView button;
	private final CharSequence originalText;

	public CodeCountDownTimer(TextView button) {
		super(TOTAL_MS, TICK_MS);
		this.button = button;
		this.originalText = button.getText();
		button.setEnabled(false);
		button.setText(TOTAL_MS / 1000 + "s");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Set again on each tick, so the button stays disabled even if other code enabled it
		// meanwhile.
		button.setEnabled(false);
		// Rounding up: 59001 ms left shows 60s, 1000 ms shows 1s.
		button.setText((millisUntilFinished + 999) / 1000 + "s");
	}

	@Override
	public void onFinish() {
		button.setText(originalText);
		button.setEnabled(true);
	}
}
