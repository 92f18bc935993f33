package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.s;

/** Pull-to-refresh over the sticky scroll view (a plain ScrollView stand-in); the layout's children go into it. */
public class PullToRefreshStickyScrollView extends PullToRefreshBase<s> {

	public PullToRefreshStickyScrollView(Context context) {
		super(context);
	}

	public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected s createRefreshableView(Context context, AttributeSet attrs) {
		return new s(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshScrollView.isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshScrollView.isAtBottom(getRefreshableView());
	}
}
