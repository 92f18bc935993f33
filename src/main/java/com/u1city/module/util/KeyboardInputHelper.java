package com.u1city.module.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text input inside a layout (the first EditText found in the root, or one added to it) that also watches the
 * soft keyboard: when the visible part of the window shrinks by more than a quarter the keyboard counts as shown.
 */
public class KeyboardInputHelper {

	public interface SoftKeyboardListener {
		void softKeyboardActive();

		void softKeyboardClose();
	}

	private final Activity activity;
	private final LinearLayout root;
	private final SoftKeyboardListener listener;
	private EditText input;
	private boolean keyboardShown;

	public KeyboardInputHelper(Activity activity, LinearLayout root, SoftKeyboardListener listener) {
		this.activity = activity;
		this.root = root;
		this.listener = listener;
	}

	public void init() {
		// Same lookup as CodeInputHelper: the first EditText depth-first, root itself included.
		input = CodeInputHelper.findEditText(root);
		if (input == null) {
			input = new EditText(activity);
			input.setSingleLine(true);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			root.addView(input, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Never removed, so it runs on every layout of the window while root's view tree lives. A
		// second init adds another listener, but the state check below keeps callbacks from
		// repeating.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				checkKeyboard();
			}
		});
	}

	private void checkKeyboard() {
		View top = root.getRootView();
		int height = top.getHeight();
		// Skips the check before the first layout, when the height is still 0.
		if (height == 0) {
			return;
		}
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		// Example: a 2000 px tall window whose visible frame ends at 1400 leaves 600 > 500, so the
		// keyboard counts as shown; a strip of under 500 px does not.
		boolean shown = height - visible.bottom > height / 4;
		// The listener hears only changes; keyboardShown starts false, so a closed keyboard at
		// start reports nothing.
		if (shown != keyboardShown) {
			keyboardShown = shown;
			// Without a listener the state is still tracked.
			if (listener != null) {
				if (shown) {
					listener.softKeyboardActive();
				} else {
					listener.softKeyboardClose();
				}
			}
		}
	}

	/** The text typed so far; "" before init. */
	public String getText() {
		return input == null ? "" : input.getText().toString();
	}

	public void setText(String text) {
		if (input != null) {
			// null clears the field; the cursor then goes to the end.
			input.setText(text == null ? "" : text);
			input.setSelection(input.getText().length());
		}
	}

	public void hideKeyboard() {
		if (input != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
			input.clearFocus();
		}
	}
}
