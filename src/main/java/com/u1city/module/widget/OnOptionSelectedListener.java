package com.u1city.module.widget;

/** Gets the text of the option picked in a ListPickerDialog. */
public interface OnOptionSelectedListener {
	/**
	 * Never null: a null option arrives as "null".
	 */
	void onOptionSelected(String value);
}
