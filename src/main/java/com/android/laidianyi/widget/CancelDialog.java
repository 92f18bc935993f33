package com.android.laidianyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.laidianyi.R;

/**
 * A question with a yes and a no answer (e.g. "cancel the order?"). Either answer closes the dialog and then goes to
 * its listener with the answer's view, so one listener can serve both and tell them apart.
 */
public class CancelDialog extends Dialog {
	private TextView messageView;
	private TextView yesText;
	private TextView noText;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	/** A dialog as wide as the dialog theme makes it. */
	public CancelDialog(Context context) {
		super(context);
		build();
	}

	/** A dialog as wide as given, in pixels. */
	public CancelDialog(Context context, int width) {
		super(context);
		build();
		// The width is in pixels and the height wraps the content.
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void build() {
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancel);
		messageView = (TextView) findViewById(R.id.cancel_dialog_message);
		yesText = (TextView) findViewById(R.id.cancel_dialog_yes);
		noText = (TextView) findViewById(R.id.cancel_dialog_no);
		View.OnClickListener answer = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the listener, so a listener that opens another dialog or
				// finishes the activity does so after this one is gone.
				dismiss();
				// Any view other than yesText, i.e. noText, goes to cancelListener; when that
				// listener is null the answer only closes the dialog.
				View.OnClickListener listener = v == yesText ? confirmListener : cancelListener;
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		yesText.setOnClickListener(answer);
		noText.setOnClickListener(answer);
	}

	public TextView getMessageView() {
		return messageView;
	}

	public TextView getYesText() {
		return yesText;
	}

	public TextView getNoText() {
		return noText;
	}

	/** Hears the yes answer. */
	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	/** Hears the no answer. */
	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}
}
