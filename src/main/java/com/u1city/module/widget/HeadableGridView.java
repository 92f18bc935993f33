package com.u1city.module.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views above the items. Each header takes a whole row: its cell is as wide as the grid and the
 * other cells of the row are empty, so the adapter's items start numColumns x headers positions later.
 */
public class HeadableGridView extends GridView {
	// Set from the GridView constructor (setNumColumns), so these two fields must have no initializer.
	private int requestedColumns;
	private HeaderAdapter headerAdapter;
	private final List<FrameLayout> headers = new ArrayList<FrameLayout>();

	public HeadableGridView(Context context) {
		super(context);
	}

	public HeadableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a header above the items; works before or after setAdapter. */
	public void addHeaderView(View view) {
		// Each view is wrapped in its own cell; a view that already has a parent makes addView
		// throw.
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(view);
		headers.add(container);
		// Before setAdapter there is nothing to notify; the header shows once an adapter is
		// wrapped.
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (headerAdapter != null) {
			// Unregisters from the old adapter, so its later changes no longer reach this grid.
			headerAdapter.release();
		}
		// With null the grid shows nothing, headers included; the headers stay in the list.
		headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// May be negative for auto-fit; columns() then falls back to one column.
		requestedColumns = numColumns;
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With auto-fit the real column count is known only now; lay the header rows out again with it.
		if (headerAdapter != null && !headers.isEmpty() && headerAdapter.columnsUsed != columns()) {
			// Posted rather than called here, so the data change is reported after the measure
			// pass instead of during it.
			post(new Runnable() {
				@Override
				public void run() {
					if (headerAdapter != null) {
						headerAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	private int columns() {
		int columns = getNumColumns();
		if (columns > 0) {
			return columns;
		}
		// Before the grid has worked out its columns, the count is not positive: a requested 3
		// gives 3, and auto-fit gives 1.
		return requestedColumns > 0 ? requestedColumns : 1;
	}

	/** Header cell: measured as wide as the grid's content. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's width without its padding: a 720 px grid with 16 px on each side gives
			// 688.
			int width = HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
					- HeadableGridView.this.getPaddingRight();
			// Before the grid is measured the width is 0, and the given spec is kept.
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Empty cell beside a header, as high as that header. */
	private static class Placeholder extends View {
		private final View header;

		Placeholder(Context context, View header) {
			super(context);
			this.header = header;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the header's last measured height, so the empty cells match the header's row.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				// Forwards the wrapped adapter's changes, so the grid recounts cells and headers.
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};
		/**
		 * The column count seen by the last getCount; every position mapping uses it, so positions
		 * match the count the grid last asked for.
		 */
		int columnsUsed = 1;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		void release() {
			adapter.unregisterDataSetObserver(observer);
		}

		private int headerCells() {
			// Example: 2 headers and 3 columns give 6 header cells, so item 0 of the adapter is at
			// position 6.
			return headers.size() * columnsUsed;
		}

		@Override
		public int getCount() {
			// Refreshed only here, so the count and the mapping of positions change together.
			columnsUsed = columns();
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int cells = headerCells();
			return position < cells ? null : adapter.getItem(position - cells);
		}

		@Override
		public long getItemId(int position) {
			int cells = headerCells();
			// Header cells have no adapter item, so they get -1.
			return position < cells ? -1 : adapter.getItemId(position - cells);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return headers.isEmpty() && adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			int cells = headerCells();
			// Header and empty cells can never be clicked or selected.
			return position >= cells && adapter.isEnabled(position - cells);
		}

		@Override
		public int getViewTypeCount() {
			// Headers use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which lies outside this count, so the
			// grid does not recycle their cells.
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int cells = headerCells();
			return position < cells ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(position - cells);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cells = headerCells();
			if (position >= cells) {
				// convertView is passed on only for item positions.
				return adapter.getView(position - cells, convertView, parent);
			}
			// With 3 columns, positions 3, 4 and 5 belong to header 1: position 3 returns the
			// header, 4 and 5 empty cells.
			FrameLayout header = headers.get(position / columnsUsed);
			if (position % columnsUsed == 0) {
				return header;
			}
			// A new empty cell each time, since cells of the header type are not recycled.
			return new Placeholder(parent.getContext(), header);
		}
	}
}
