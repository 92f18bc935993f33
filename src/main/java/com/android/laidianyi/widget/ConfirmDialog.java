package com.android.laidianyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.laidianyi.R;

/**
 * A message with a confirm and a cancel button (e.g. "call this number?"). Either button closes the dialog and then
 * goes to its listener, if one is set.
 */
public class ConfirmDialog extends Dialog {
	private TextView contentView;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public ConfirmDialog(Context context) {
		super(context);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm_message);
		contentView = (TextView) findViewById(R.id.confirm_dialog_content);
		// Final so the click listener can compare against it; identity alone tells confirm from
		// cancel.
		final View confirmButton = findViewById(R.id.confirm_dialog_confirm);
		View.OnClickListener button = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes before the listener runs; with no listener set the button only closes the
				// dialog.
				dismiss();
				View.OnClickListener listener = v == confirmButton ? confirmListener : cancelListener;
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		confirmButton.setOnClickListener(button);
		findViewById(R.id.confirm_dialog_cancel).setOnClickListener(button);
	}

	public void setContentText(String text) {
		contentView.setText(text);
	}

	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		cancelListener = listener;
	}
}
