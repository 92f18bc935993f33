/*
 * Writes the picked date into the birthday field.
 */
package app.zalletix.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/** The picked birthday, as yyyy-MM-dd. */
class MyInfoBirthdayListener implements DatePickerDialog.OnDateSetListener {
	private final MyInfoActivity owner;

	MyInfoBirthdayListener(MyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DatePicker months start at 0, hence month + 1, and Locale.US keeps the digits ASCII. For
		// example, 1990, 0, 5 gives 1990-01-05.
		owner.birthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
