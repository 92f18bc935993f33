/*
 * Lets a ScrollView take part in pull-to-refresh by telling the base class when a pull may start
 * at either edge. The two edge checks are static so the sticky variant can reuse them.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh ScrollView; the layout's children go into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isAtBottom(getRefreshableView());
	}

	static boolean isAtTop(ScrollView view) {
		return view.getScrollY() <= 0;
	}

	static boolean isAtBottom(ScrollView view) {
		View child = view.getChildAt(0);
		// With no child there is nothing to scroll, so the bottom counts as reached.
		if (child == null) {
			return true;
		}
		int visible = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		// Example: height 800, no padding, child 2000 tall; the bottom is reached once scrollY is
		// at least 2000 - 800 = 1200.
		return view.getScrollY() >= child.getHeight() - visible;
	}
}
