package com.u1city.module.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** A single-choice list of options; the first one is chosen when the options are set. */
public class WheelView extends ListView {

	public WheelView(Context context) {
		super(context);
		// Single choice mode makes getCheckedItemPosition give the chosen option.
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	/** The options are shown by their toString(). */
	public void setItems(List<?> items) {
		// A copy, so later changes to the caller's list do not reach the adapter.
		List<Object> copy = new ArrayList<Object>();
		if (items != null) {
			copy.addAll(items);
		}
		setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, copy));
		// Drops an earlier choice that could lie past the end of the new list. An empty list stays
		// at -1.
		clearChoices();
		if (!copy.isEmpty()) {
			setSelected(0);
		}
	}

	/** Chooses the option at position and scrolls to it; out-of-range positions are ignored. */
	public void setSelected(int position) {
		if (getAdapter() == null || position < 0 || position >= getAdapter().getCount()) {
			return;
		}
		setItemChecked(position, true);
		// Checking does not scroll, so the row is also brought into view.
		setSelection(position);
	}

	/** Position of the chosen option, or -1. */
	public int getSelected() {
		// -1 when nothing is chosen.
		return getCheckedItemPosition();
	}
}
