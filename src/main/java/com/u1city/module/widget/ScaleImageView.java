/*
 * Measures itself from the width spec alone when a picture with a known size is set, making the
 * height follow that picture's aspect ratio. Otherwise it falls back to the normal ImageView
 * measuring.
 */
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that takes the width it is given and a height keeping its picture's aspect ratio. */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// An unspecified width has no usable size, and a picture without an intrinsic size would
		// give a zero divisor, so both cases keep the default measuring.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Widening to long keeps width times height from overflowing int. For example, width
			// 720 with a 400x300 picture gives 720*300/400 = 540.
			int height = (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
