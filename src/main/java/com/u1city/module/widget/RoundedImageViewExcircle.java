/*
 * Draws the rounded, clipped picture of the parent class, then strokes a white ring over its edge.
 * The ring uses the same bounds from getOutlineBounds, so it follows the circle or pill shape of
 * the clip. Each constructor sets up the paint once, before any drawing.
 */
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A RoundedImageView with a white ring around it. */
public class RoundedImageViewExcircle extends RoundedImageView {
	private static final int RING_COLOR = 0xFFFFFFFF;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();

	public RoundedImageViewExcircle(Context context) {
		super(context);
		initRing();
	}

	public RoundedImageViewExcircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRing();
	}

	private void initRing() {
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(RING_COLOR);
		// The ring width is 2 dp converted to pixels, for example 4 px at density 2.
		ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting by half the width keeps the whole ring
		// inside the view; with a 4 px stroke the inset is 2 px on each side.
		float half = ringPaint.getStrokeWidth() / 2f;
		ring.set(getOutlineBounds());
		ring.inset(half, half);
		// The radius is recomputed from the inset rectangle so the ring stays a true circle or
		// pill after shrinking.
		float radius = Math.min(ring.width(), ring.height()) / 2f;
		canvas.drawRoundRect(ring, radius, radius, ringPaint);
	}
}
