/*
 * A LinearLayout that inflates layout_progress_ld into itself and keeps a reference to its
 * progress_ImageView.
 */
package com.android.laidianyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.laidianyi.R;

public class ProgressLD extends LinearLayout {
	public static int defaultState = 1;// progress 状态
	private int state = 1;// progress 状态

	private ImageView imageView;

	/**
	 * Only the attribute constructor inflates the layout, so a view built from code alone stays
	 * empty and imageView stays null.
	 */
	public ProgressLD(Context context) {
		super(context);
	}

	public ProgressLD(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		LayoutInflater.from(context).inflate(R.layout.layout_progress_ld, this, true);
		findImageView(context);
	}

	private void findImageView(Context context) {
		imageView = (ImageView) this.findViewById(R.id.progress_ImageView);
	}
}
