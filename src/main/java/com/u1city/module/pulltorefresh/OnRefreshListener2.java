package com.u1city.module.pulltorefresh;

/** Listener told which end was pulled: down at the top (refresh) or up at the bottom (more). */
public interface OnRefreshListener2 {
	/**
	 * Called with the header or footer already refreshing; onRefreshComplete closes it.
	 */
	void onPullDownToRefresh(PullToRefreshBase refreshView);

	void onPullUpToRefresh(PullToRefreshBase refreshView);
}
