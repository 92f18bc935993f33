package com.android.laidianyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.laidianyi.R;

/**
 * Shows a coupon's or an exchange's code for the customer to present in the store, or the instructions of a coupon.
 * The type the callers pass (a coupon or exchange type) does not change what is shown: the code is shown as text.
 */
public class ExchangeRecordDialog extends Dialog {
	private final TextView titleView;
	private final TextView contentView;

	public ExchangeRecordDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exchange_record);
		titleView = (TextView) findViewById(R.id.exchange_record_title);
		contentView = (TextView) findViewById(R.id.exchange_record_content);
		findViewById(R.id.exchange_record_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** Shows the code to present in the store. */
	public void showCode(int type, String code) {
		titleView.setText(R.string.exchange_record_code_title);
		// Set as plain text, so markup in a code is shown literally.
		contentView.setText(code);
		show();
	}

	/** Shows the instructions, which may be HTML; line breaks of plain text are kept. */
	public void showInstruction(int type, String instruction) {
		titleView.setText(R.string.exchange_record_instruction_title);
		// Null, empty and whitespace-only instructions all show the no-instruction text.
		if (instruction == null || instruction.trim().length() == 0) {
			contentView.setText(R.string.exchange_record_no_instruction);
		} else {
			// Newlines become <br> first because Html.fromHtml folds plain line breaks into
			// spaces; "a\nb" thus shows on two lines.
			contentView.setText(Html.fromHtml(instruction.replace("\n", "<br>")));
		}
		show();
	}
}
