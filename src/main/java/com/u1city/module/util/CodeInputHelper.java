/*
 * Wraps a code field inside a given layout and reports each edit to a callback. init() must run
 * first: it finds the first EditText under the root, or creates one at index 0, and then attaches
 * the text watcher. Before init, getCode returns the empty string and the other methods do
 * nothing. The watcher hands the callback the trimmed text and whether it has exactly CODE_LENGTH
 * characters. KeyboardInputHelper reuses the same EditText search.
 */
package com.u1city.module.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a guide code (6 characters) inside a layout: uses the first EditText found in the root, or adds one,
 * and reports every change with whether the code is complete.
 */
public class CodeInputHelper {
	public static final int CODE_LENGTH = 6;

	public interface InputCallback {
		void onInputChanged(String code, boolean complete);
	}

	private final Activity activity;
	private final LinearLayout root;
	private final InputCallback callback;
	private EditText input;

	public CodeInputHelper(Activity activity, LinearLayout root, InputCallback callback) {
		this.activity = activity;
		this.root = root;
		this.callback = callback;
	}

	public void init() {
		// An EditText that is already in the layout keeps its own hint and filters, so it is not
		// capped at CODE_LENGTH; only a created one gets the length cap.
		input = findEditText(root);
		if (input == null) {
			input = new EditText(activity);
			input.setHint("请输入" + CODE_LENGTH + "位导购码");
			input.setSingleLine(true);
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
			root.addView(input, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (callback != null) {
					// The text is trimmed before the check, so "12345 " counts 5 and is not
					// complete, while getCode returns the untrimmed text.
					String code = s.toString().trim();
					callback.onInputChanged(code, code.length() == CODE_LENGTH);
				}
			}
		});
	}

	/** The code typed so far; "" before init. */
	public String getCode() {
		return input == null ? "" : input.getText().toString();
	}

	public void setCode(String code) {
		if (input != null) {
			input.setText(code == null ? "" : code);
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

	/**
	 * Searches depth first with children in index order, so the first EditText in layout order
	 * wins; it returns null when there is none.
	 */
	static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
