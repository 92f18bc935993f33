package com.android.laidianyi.widget;

/** Told which option of the picture sheet (SmsCodeCallback) was chosen, with the sheet's filter. */
public interface RegisterCallback {
	void onShareOptionSelected(SmsCodeCallback sheet, String filter);
}
