package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.u1city.module.base.BaseListAdapter;

import java.util.List;

/**
 * Paging over a PullToRefreshListView for screens that are not a BaseListActivity. The OnLoadListener is asked for a
 * page; whoever gets the answer hands it back with onLoadSuccess or onLoadFailure. Pulling down reloads page 1, pulling up
 * or scrolling to the end asks for the next page until a page is shorter than the page size.
 */
public class PullToRefreshController {

	public interface OnLoadListener {
		void onLoad(PullToRefreshController controller, int pageIndex, int pageSize, boolean isRefresh);
	}

	private final Context context;
	private final PullToRefreshListView listView;
	private BaseListAdapter adapter;
	private OnLoadListener onLoadListener;
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Starts true so that the first load, and any load before a next page is asked for, replaces
	 * the list rather than extending it.
	 */
	private boolean refreshing = true;
	private boolean loading;
	private boolean hasMore = true;
	private FrameLayout footerContainer;
	private View footer;

	public PullToRefreshController(Context context, PullToRefreshListView listView) {
		this.context = context;
		this.listView = listView;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// A pull-down already shows its own header, so the header is not shown again here.
				refresh(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadNextPage();
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Last-item callbacks can repeat while a page is still pending; this check keeps
				// to one request at a time.
				if (!loading && hasMore) {
					loadNextPage();
				}
			}
		});
	}

	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	public BaseListAdapter getAdapter() {
		return adapter;
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	/** A footer added under the list, shown once the last page has been loaded. */
	public void setFooterLayout(int layoutId) {
		if (footerContainer == null) {
			footerContainer = new FrameLayout(context);
			footerContainer.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The container is added once and is not selectable; later calls only swap what is
			// inside it.
			listView.getRefreshableView().addFooterView(footerContainer, null, false);
		}
		footerContainer.removeAllViews();
		footer = LayoutInflater.from(context).inflate(layoutId, footerContainer, false);
		// It stays hidden until onLoadSuccess finds the last page reached with rows in the list.
		footer.setVisibility(View.GONE);
		footerContainer.addView(footer);
	}

	/** The list's empty view, shown while the list has no rows (its views can be looked up at once). */
	public void setEmptyLayout(int layoutId) {
		listView.setEmptyView(LayoutInflater.from(context).inflate(layoutId, null));
	}

	public void setPageSize(int pageSize) {
		// Zero or negative sizes are ignored, and the previous size (20 at first) stays.
		if (pageSize > 0) {
			this.pageSize = pageSize;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/** True while the load asked for is page 1 (its rows replace the list). */
	public boolean isRefresh() {
		return refreshing;
	}

	/** Sets the listener and asks it for the first page. */
	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
		refresh(true);
	}

	/** Asks for page 1 again; showLoading shows the pull header in its refreshing state meanwhile. */
	public void refresh(boolean showLoading) {
		pageIndex = 1;
		refreshing = true;
		hasMore = true;
		// This restores pull-up if the last page had turned it off.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (showLoading) {
			listView.showRefreshing();
		}
		load();
	}

	private void loadNextPage() {
		if (loading || !hasMore || onLoadListener == null) {
			// The pull-up indicator must still be stopped when no request is made, or it keeps
			// spinning.
			listView.onRefreshComplete();
			return;
		}
		// The page index moves ahead before the request; onLoadFailure moves it back.
		pageIndex++;
		refreshing = false;
		load();
	}

	private void load() {
		if (onLoadListener == null) {
			listView.onRefreshComplete();
			return;
		}
		loading = true;
		onLoadListener.onLoad(this, pageIndex, pageSize, refreshing);
	}

	/** The rows of the page asked for: they replace (page 1) or extend the list. */
	public void onLoadSuccess(List models) {
		loading = false;
		if (adapter != null) {
			if (refreshing) {
				adapter.setModels(models);
			} else {
				adapter.addModels(models);
			}
		}
		// A full page may not be the last. With pageSize 20, 20 rows means ask again, even if the
		// next page comes back empty; 19 rows or a null list means no more.
		hasMore = models != null && models.size() >= pageSize;
		// Pull-up is turned off after the last page; pull-down still refreshes.
		listView.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		if (footer != null) {
			footer.setVisibility(!hasMore && adapter != null && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		}
		listView.onRefreshComplete();
	}

	/** The page asked for could not be had: a next page is asked for again next time. */
	public void onLoadFailure() {
		loading = false;
		// A failed page 1 keeps index 1; a failed page 3 goes back to 2, so the next pull asks for
		// page 3 again.
		if (!refreshing && pageIndex > 1) {
			pageIndex--;
		}
		listView.onRefreshComplete();
	}
}
