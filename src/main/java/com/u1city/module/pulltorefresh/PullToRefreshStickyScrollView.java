/*
 * Gives a StickyScrollView pull-to-refresh, with the start and end of a pull decided by
 * PullToRefreshScrollView's static edge checks.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StickyScrollView;

/** Pull-to-refresh over the sticky scroll view (a plain ScrollView stand-in); the layout's children go into it. */
public class PullToRefreshStickyScrollView extends PullToRefreshBase<StickyScrollView> {

	public PullToRefreshStickyScrollView(Context context) {
		super(context);
	}

	public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StickyScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new StickyScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// These checks take a ScrollView, so StickyScrollView must be a ScrollView subclass for
		// this to compile; top and bottom are judged the same way as there.
		return PullToRefreshScrollView.isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshScrollView.isAtBottom(getRefreshableView());
	}
}
