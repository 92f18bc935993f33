package com.u1city.module.base;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.R;
import com.u1city.module.pulltorefresh.OnRefreshListener2;
import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * A paged list screen. The content layout holds the pull view R.id.list_pull_refresh_view (its class decides the list
 * kind) and may hold an empty view R.id.list_empty_layout (with R.id.tvEmpty), shown after a first-page load with no rows.
 * Pulling down reloads from the first page; pulling up or scrolling to the end loads the next page until a page comes
 * back shorter than the page size. Subclasses request page pageIndex in loadData and hand the rows to onLoadDataSuccess.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	protected BaseListAdapter adapter;
	protected PullToRefreshBase pullToRefreshView;
	/**
	 * Page being asked for; subclasses read it in loadData.
	 */
	protected int pageIndex = 1;

	/**
	 * Whatever initView leaves in pageIndex; refresh goes back to it.
	 */
	private int firstPageIndex = 1;
	private int pageSize = 20;
	private boolean loading;
	private boolean replacing;
	private boolean loadSucceeded;
	private boolean firstLoad = true;
	private boolean hasMore = true;
	/**
	 * Page and row count at the start of a load, so onLoadFinish can tell what a load that never
	 * reached onLoadDataSuccess did.
	 */
	private int requestedPage;
	private int countBeforeLoad;
	private View emptyLayout;
	private FrameLayout footerContainer;
	private View footer;

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	protected abstract void loadData(boolean isRefresh);

	/** initView, then the page index it leaves becomes the first page, then initData. */
	@Override
	public void init() {
		initView();
		// Taken between the two, so a subclass may set a first page such as 0 in initView.
		firstPageIndex = pageIndex;
		initData();
	}

	@Override
	public void initView() {
		super.initView();
		adapter = new BaseListAdapter(this);
		emptyLayout = findViewById(R.id.list_empty_layout);
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.GONE);
		}
		pullToRefreshView = (PullToRefreshBase) findViewById(R.id.list_pull_refresh_view);
		if (pullToRefreshView == null) {
			return;
		}
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadNextPage();
			}
		});
		if (pullToRefreshView instanceof PullToRefreshAdapterViewBase) {
			((PullToRefreshAdapterViewBase) pullToRefreshView).setOnLastItemVisibleListener(
					new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							// Reaching the end during a load or after the last page asks for
							// nothing.
							if (!loading && hasMore) {
								loadNextPage();
							}
						}
					});
		}
		View list = pullToRefreshView.getRefreshableView();
		if (list instanceof ListView) {
			footerContainer = new FrameLayout(this);
			footerContainer.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView noMore = new TextView(this);
			noMore.setText("没有更多了");
			noMore.setTextColor(0xFF999999);
			noMore.setTextSize(13);
			noMore.setGravity(Gravity.CENTER);
			// 12dp in pixels, rounded: at density 3 that is 36.
			int padding = Math.round(12 * getResources().getDisplayMetrics().density);
			noMore.setPadding(0, padding, 0, padding);
			setFooter(noMore);
			((ListView) list).addFooterView(footerContainer, null, false);
		}
		initListView();
	}

	/** First load: the full-page loading state, then the first page. */
	@Override
	public void initData() {
		super.initData();
		startLoading();
		refresh(true);
	}

	/** (Re)binds adapter to the list of the pull view. */
	public void initListView() {
		if (pullToRefreshView instanceof PullToRefreshAdapterViewBase) {
			((PullToRefreshAdapterViewBase) pullToRefreshView).setAdapter(adapter);
		}
	}

	/** Loads the first page again; its rows replace the list. */
	public void refresh(boolean isRefresh) {
		onDataReload();
		// Reset so a list that had reached its end can page again, and pull-up comes back.
		pageIndex = firstPageIndex;
		hasMore = true;
		showFooter(false);
		if (pullToRefreshView != null) {
			pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		startLoad(true);
		loadData(isRefresh);
	}

	protected void onDataReload() {
	}

	private void loadNextPage() {
		// The pull header is still closed, otherwise it would keep spinning; pageIndex stays as it
		// is.
		if (loading || !hasMore) {
			if (pullToRefreshView != null) {
				pullToRefreshView.onRefreshComplete();
			}
			return;
		}
		pageIndex++;
		startLoad(false);
		loadData(false);
	}

	private void startLoad(boolean replace) {
		loading = true;
		replacing = replace;
		loadSucceeded = false;
		requestedPage = pageIndex;
		countBeforeLoad = adapter == null ? 0 : adapter.getCount();
	}

	/** A page as the Result text (a JSON array, or an object holding one), parsed into adapter.getModelClass(). */
	public void onLoadDataSuccess(String resultJson) {
		// Replace or append follows the last load started, not the caller.
		onLoadDataSuccess(BaseListAdapter.parseList(resultJson, adapter.getModelClass()), replacing);
	}

	/** A page of rows: replaces (isRefresh) or extends the list; a page shorter than the page size is the last. */
	public void onLoadDataSuccess(List<?> models, boolean isRefresh) {
		int size = models == null ? 0 : models.size();
		if (isRefresh) {
			adapter.setModels(models);
		} else {
			adapter.addModels(models);
			// Keeps the index at least at the page that was asked for.
			pageIndex = Math.max(pageIndex, requestedPage);
		}
		loadSucceeded = true;
		endPaging(size, isRefresh);
		onLoadFinish();
	}

	/**
	 * End of a request of this screen (ApiCallback.onFinish calls it): closes the pull header and the loading state.
	 * A next-page load that brought no rows is undone, so the same page is asked for again next time.
	 */
	public void onLoadFinish() {
		if (loading) {
			loading = false;
			if (!loadSucceeded) {
				// A callback may have filled the adapter itself.
				int added = adapter.getCount() - countBeforeLoad;
				// Example: page 3 asked, nothing came: pageIndex goes back to 2, so the next pull
				// asks for 3 again. It never drops below the first page.
				if (replacing) {
					endPaging(adapter.getCount(), true);
				} else if (added > 0) {
					endPaging(added, false);
				} else if (pageIndex == requestedPage && pageIndex > firstPageIndex) {
					pageIndex--;
				}
			}
			// Only the first finished load ends the overlay mode; later loads show the dialog.
			if (firstLoad) {
				firstLoad = false;
				setFirstLoading(false);
			}
		}
		if (pullToRefreshView != null) {
			pullToRefreshView.onRefreshComplete();
		}
		stopLoading();
	}

	private void endPaging(int pageRows, boolean firstPage) {
		// Page size 20: 20 rows means more may follow; 19 ends paging and turns off pull-up.
		hasMore = pageRows >= pageSize;
		// An empty list gets no footer; on a first page the empty view shows instead.
		showFooter(!hasMore && adapter.getCount() > 0);
		if (pullToRefreshView != null) {
			pullToRefreshView.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		}
		if (firstPage && emptyLayout != null) {
			emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// Zero or less is ignored; with 0 every page, even an empty one, would count as full and
		// paging would never end.
		if (pageSize > 0) {
			this.pageSize = pageSize;
		}
	}

	public List getDataList() {
		return adapter.getModels();
	}

	public int getItemCount() {
		return adapter.getCount();
	}

	public BaseListAdapter getAdapter() {
		return adapter;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/** Text of the empty view: the first item of the string-array resource. */
	public void setEmptyHint(int arrayResId) {
		View view = emptyLayout != null ? emptyLayout.findViewById(R.id.tvEmpty) : null;
		if (view == null) {
			view = findViewById(R.id.tvEmpty);
		}
		if (!(view instanceof TextView)) {
			return;
		}
		CharSequence hint;
		try {
			String[] texts = getResources().getStringArray(arrayResId);
			// An empty array gives empty text; an id that is no array is read as a plain string.
			hint = texts.length > 0 ? texts[0] : "";
		} catch (Resources.NotFoundException e) {
			hint = getResources().getText(arrayResId, "");
		}
		((TextView) view).setText(hint);
	}

	/** Replaces the "no more" footer shown under a ListView after the last page. */
	public void setFooter(View newFooter) {
		if (footerContainer == null) {
			return;
		}
		// The new footer keeps the shown state, so swapping it after the last page leaves it
		// visible.
		boolean shown = footer != null && footer.getVisibility() == View.VISIBLE;
		footerContainer.removeAllViews();
		footer = newFooter;
		if (newFooter != null) {
			footerContainer.addView(newFooter, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			newFooter.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	private void showFooter(boolean show) {
		if (footer != null) {
			footer.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
