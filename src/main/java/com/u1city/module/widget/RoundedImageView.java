package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn inside a rounded outline: a circle when square, a pill shape otherwise. */
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The outline the picture is clipped to, in view coordinates. */
	RectF getOutlineBounds() {
		bounds.set(0, 0, getWidth(), getHeight());
		return bounds;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF outline = getOutlineBounds();
		// Half the shorter side: 100×100 gives a circle of radius 50, and 200×100 a pill with
		// round ends.
		float radius = Math.min(outline.width(), outline.height()) / 2f;
		clipPath.reset();
		clipPath.addRoundRect(outline, radius, radius, Path.Direction.CW);
		// Restoring the count keeps the clip off anything drawn afterwards, such as a subclass's
		// ring.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
