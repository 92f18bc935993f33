package com.android.laidianyi.widget;

/** Told which option of the picture sheet (SaveImageDialog) was chosen, with the sheet's filter. */
public interface SaveImageListener {
	/**
	 * The sheet is still open when this runs; call dismiss on it when done.
	 */
	void onShareOptionSelected(SaveImageDialog sheet, String filter);
}
