package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. The list gets exactly one (empty, not clickable) header view of its own before any caller's
 * header, so item click positions are one more than adapter positions.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	private OnListScrollListener listScrollListener;
	private OnCustomScrollLisenter customScrollListener;
	private int lastScrollY;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		FrameLayout pullHeader = new FrameLayout(context);
		// Zero height: the header takes no space but still counts as list position 0.
		pullHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// It is not selectable, so it never gives an item click of its own.
		listView.addHeaderView(pullHeader, null, false);
		return listView;
	}

	public void setmScrollListener(OnListScrollListener listener) {
		listScrollListener = listener;
	}

	public void setOnCustomScrllLisenter(OnCustomScrollLisenter listener) {
		customScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (listScrollListener != null) {
			listScrollListener.onScrollStateChanged(scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (listScrollListener != null) {
			listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (customScrollListener != null && view.getChildCount() > 0) {
			// Pixel offset estimated from the first visible row: rows above it are taken to be as high as it.
			View first = view.getChildAt(0);
			// Example: firstVisibleItem 3, row height 100, top -40 gives 3 * 100 + 40 = 340.
			int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
			// The listener hears only of changes. lastScrollY starts at 0, so an offset of 0 is
			// never reported first.
			if (scrollY != lastScrollY) {
				int old = lastScrollY;
				lastScrollY = scrollY;
				customScrollListener.onScrollChanged(scrollY, old, view.getHeight());
			}
		}
	}
}
