/*
 * Builds a titled picker dialog entirely in code: a bold centred title, a 240dp WheelView, and
 * equal-width cancel and confirm buttons, with the window sized to 85% of the screen width.
 * setItems copies the caller's list into the dialog's own items and hands that list to the wheel.
 * Confirm reads the wheel's selected index and passes String.valueOf of that item to the listener
 * when the index is in range. It then dismisses either way, while cancel only dismisses.
 */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.module.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/** Picks one option of a list: a title, the options, then cancel / confirm. Confirm reports the option's text. */
public class ListPickerDialog extends Dialog {
	private final TextView titleView;
	private final WheelView pickerView;
	private final List<Object> items = new ArrayList<Object>();
	private OnOptionSelectedListener listener;

	public ListPickerDialog(Context context) {
		super(context);
		// Must come before setContentView, as Dialog requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 12dp rounded to the nearest pixel, for example 36 px at density 3.
		int pad = (int) (12 * density + 0.5f);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(0xFF333333);
		titleView.setPadding(pad, pad, pad, pad);
		root.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		pickerView = new WheelView(context);
		root.addView(pickerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density + 0.5f)));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		// On a 1080 px screen the window is 918 px wide and as tall as its content.
		getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public WheelView getPickerView() {
		return pickerView;
	}

	public void setItems(List<?> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		// The dialog keeps its own copy, so confirm works from that copy even if the caller's list
		// changes later.
		pickerView.setItems(items);
	}

	public void setOnItemSelectListener(OnOptionSelectedListener listener) {
		this.listener = listener;
	}

	private void confirm() {
		int selected = pickerView.getSelected();
		// An out-of-range index, such as -1 or any index with an empty list, or a missing listener
		// skips the report but still dismisses.
		if (selected >= 0 && selected < items.size() && listener != null) {
			listener.onOptionSelected(String.valueOf(items.get(selected)));
		}
		dismiss();
	}
}
