package com.android.laidianyi.widget;

/**
 * A KeyBoradState listener told only that the keyboard was shown or hidden. The layout does not know the keyboard's
 * height, so 0 is passed; a check that the keyboard still covers the layout changes nothing.
 */
public abstract class KeyBoardStateListener implements SoftKeyboardListener {

	public abstract void onShowKB(int kbHeight);

	public abstract void onHiddenKB(int kbHeight);

	@Override
	public void onKeyboardStateChecked() {
	}

	@Override
	public void onKeyboardShown() {
		// Subclasses always receive 0 here, never a real height; do not size or offset views with
		// it.
		onShowKB(0);
	}

	@Override
	public void onKeyboardHidden() {
		onHiddenKB(0);
	}
}
