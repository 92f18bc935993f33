/*
 * Adds setters for the two button texts to ConfirmDialog; setMessage, setConfirmListener and
 * setCancelListener only pass on to ConfirmDialog's own methods.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.laidianyi.R;

/** ConfirmDialog whose button texts the caller sets. */
public class CustomConfirmDialog extends ConfirmDialog {

	public CustomConfirmDialog(Context context) {
		super(context);
	}

	public void setMessage(String message) {
		setContentText(message);
	}

	/**
	 * Uses the same view id that ConfirmDialog wires, so only the text changes and the click
	 * handling stays.
	 */
	public void setConfirmText(String text) {
		((TextView) findViewById(R.id.confirm_dialog_confirm)).setText(text);
	}

	public void setCancelText(String text) {
		((TextView) findViewById(R.id.confirm_dialog_cancel)).setText(text);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setConfirmClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setCancelClickListener(listener);
	}
}
