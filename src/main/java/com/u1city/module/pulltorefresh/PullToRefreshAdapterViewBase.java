/*
 * Fills in the two readiness checks of PullToRefreshBase for any AbsListView. It also registers
 * itself as the list's only scroll listener and forwards scroll events to an outside listener. The
 * scroll callbacks keep a flag for whether the last rows are visible, and the flag is acted on
 * when scrolling stops. The empty view is placed in the base's wrapper, so a pull still starts
 * when the list is empty.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/** Pull-to-refresh over an AbsListView: adapter, item clicks, scroll events and the last-item-visible event. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {
	/**
	 * This is the outside listener; the list itself always reports to this class.
	 */
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	/**
	 * This is refreshed on every onScroll and read when the scroll state becomes idle.
	 */
	private boolean lastItemVisible;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setOnScrollListener below only stores the outside listener. Setting one on the list
		// directly would replace this class and stop the last-item event.
		getRefreshableView().setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * This keeps last-item detection working, unlike a listener set straight on
	 * getRefreshableView().
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	/** Called when a scroll stops with the last (or next to last) item on screen. */
	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/** Puts the view over the list area (so a pull still works on it); the list shows it while its adapter is empty. */
	public void setEmptyView(View newEmptyView) {
		// The empty view goes into the wrapper, not into the list, because an AdapterView cannot
		// hold children.
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (emptyView != null) {
			wrapper.removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (newEmptyView != null) {
			// A view can have only one parent, so it is first detached from any earlier one.
			if (newEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		getRefreshableView().setEmptyView(newEmptyView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// It is true when the visible range reaches the second-to-last item. For example, with 20
		// items, first 15 and 4 visible, 19 >= 19 holds. An empty list is never true.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The event fires only when a scroll comes to rest, not on every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		// With nothing to show, a pull from either end is allowed.
		if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		// The first row must be adapter position 0 and not scrolled above the top padding.
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		int last = view.getLastVisiblePosition();
		// Any row after the last visible one means the list can still scroll down.
		if (last < view.getCount() - 1) {
			return false;
		}
		// Subtracting the first visible position turns the adapter position into a child index.
		View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
