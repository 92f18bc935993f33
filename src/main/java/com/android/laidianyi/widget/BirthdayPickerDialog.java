package com.android.laidianyi.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/** Picks a birthday: opens on 1990-01-01, no later than today. */
public class BirthdayPickerDialog extends DatePickerDialog {

	public BirthdayPickerDialog(Context context, OnDateSetListener listener) {
		// The month is zero-based in DatePickerDialog, so 0 is January.
		super(context, listener, 1990, 0, 1);
		// Today is fixed when the dialog is built.
		getDatePicker().setMaxDate(System.currentTimeMillis());
	}
}
