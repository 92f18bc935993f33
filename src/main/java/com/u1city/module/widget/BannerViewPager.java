/*
 * Auto-advances the pager every INTERVAL_MS while it is attached to a window and the adapter has
 * at least two pages, wrapping from the last page to the first. schedule() removes the pending
 * advance before posting again, so at most one is queued; setAdapter, attach and touch release all
 * call it. While a finger is down, each tick skips the page change but keeps rescheduling.
 */
package com.u1city.module.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager of banners that moves to the next page every few seconds while shown, holding still while touched. */
public class BannerViewPager extends ViewPager {
	private static final long INTERVAL_MS = 4000;

	private boolean attached;
	private boolean touching;

	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// The cycle stops after detach or when the page count drops below two; a later
			// schedule() call restarts it.
			if (!attached || adapter == null || adapter.getCount() < 2) {
				return;
			}
			if (!touching) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			schedule();
		}
	};

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		schedule();
	}

	private void schedule() {
		removeCallbacks(advance);
		PagerAdapter adapter = getAdapter();
		if (attached && adapter != null && adapter.getCount() > 1) {
			postDelayed(advance, INTERVAL_MS);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		// The pending tick is removed before the super call, so none stays queued on a detached
		// view.
		removeCallbacks(advance);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			schedule();
		}
		return super.dispatchTouchEvent(ev);
	}
}
