/*
 * EditText whose right compound drawable acts as a clear button. init() keeps a right drawable
 * from the layout or falls back to a 20dp system icon, and updateClearIcon swaps it in or out
 * after every focus or text change. A touch release inside the right padding area, while the icon
 * shows, empties the text and is consumed.
 */
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText with a clear icon at its right end, shown while it has focus and text; a tap on it clears the text. */
public class ClearEditText extends EditText {
	private Drawable clearIcon;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Drawable right = getCompoundDrawables()[2];
		if (right == null) {
			right = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
			// variant, draws with the drawable's existing bounds.
			int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
			right.setBounds(0, 0, size, size);
		} else if (right.getBounds().isEmpty()) {
			right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
		}
		clearIcon = right;
		updateClearIcon();
	}

	private void updateClearIcon() {
		// onTextChanged can fire from the EditText constructor before init() has set clearIcon.
		if (clearIcon == null) {
			return;
		}
		boolean show = isFocused() && getText() != null && getText().length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable wanted = show ? clearIcon : null;
		// The drawables are only replaced when the wanted state differs, so typing more text does
		// not reset them on every keystroke.
		if (drawables[2] != wanted) {
			setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
