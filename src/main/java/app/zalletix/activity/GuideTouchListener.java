package app.zalletix.activity;

import android.view.MotionEvent;
import android.view.View;

/** A swipe to the left on the guide's last page leaves the guide, as the skip button does. */
class GuideTouchListener implements View.OnTouchListener {
	private static final float SWIPE = 100f;

	private final GuideActivity owner;
	private float downX;

	GuideTouchListener(GuideActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && owner.pageIndex == owner.pages.size() - 1
				&& downX - event.getX() > SWIPE) {
			owner.skipButton.performClick();
		}
		// Returning false lets the pager still handle the swipe.
		return false;
	}
}
