package com.u1city.module.pulltorefresh;

import android.widget.AbsListView;

/** Scroll events of the list inside a PullToRefreshListView. */
public interface OnListScrollListener {
	/**
	 * Same meaning as in AbsListView.OnScrollListener, but the state change comes without the
	 * view.
	 */
	void onScrollStateChanged(int scrollState);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
