package com.android.laidianyi.widget;

/** Told by KeyBoradState when the soft keyboard appears or goes. */
public interface SoftKeyboardListener {
	/** The layout got less height than it had: the keyboard is (still) covering part of it. */
	void onKeyboardStateChecked();

	/**
	 * The keyboard has appeared; later height losses while it stays come through
	 * onKeyboardStateChecked.
	 */
	void onKeyboardShown();

	void onKeyboardHidden();
}
