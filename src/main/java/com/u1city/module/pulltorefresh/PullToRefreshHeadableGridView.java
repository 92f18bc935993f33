/*
 * Puts a HeadableGridView under the shared adapter-view pull-to-refresh behaviour; its only code
 * of its own is createRefreshableView, which builds the grid.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.u1city.module.widget.HeadableGridView;

/** Pull-to-refresh HeadableGridView. */
public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

	public PullToRefreshHeadableGridView(Context context) {
		super(context);
	}

	public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes are passed on, so grid settings written in XML reach the inner
		// grid.
		return new HeadableGridView(context, attrs);
	}
}
