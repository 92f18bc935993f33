/*
 * Puts a SwipeListView under the shared adapter-view pull-to-refresh behaviour; its only code of
 * its own is createRefreshableView.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.u1city.module.swipelist.SwipeListView;

/** Pull-to-refresh SwipeListView (no header of its own: item positions are the list's). */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeListView> {

	public PullToRefreshSwipeListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes are passed on, so list settings written in XML reach the inner
		// list.
		return new SwipeListView(context, attrs);
	}
}
