/*
 * MenuAdapter wraps every row view in a SwipeItemLayout that lays the menu out to the right of the
 * content and shifts both by one offset. Each gesture is classified after ACTION_DOWN resets the
 * state: a tap outside the open menu only closes it, a horizontal move past the touch slop swipes
 * touchRow, and anything else is left to the ListView. Opening a row through openRow closes the
 * previously open one.
 */
package com.u1city.module.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows can be swiped left to reveal menu buttons. The menu of a row is made by the MenuCreator; a button
 * tap goes to the OnMenuItemClickListener with the adapter position of the row (headers not counted); when the listener
 * returns false the row closes. A tap outside the open menu closes it.
 */
public class SwipeListView extends ListView {

	public interface MenuCreator {
		void create(SwipeMenu menu);
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private final int touchSlop;
	private MenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private SwipeItemLayout touchRow;
	/**
	 * The row whose menu is fully shown, or null.
	 */
	private SwipeItemLayout openRow;
	private float downX;
	private float downY;
	/**
	 * touchRow's offset when the swipe began, so dragging an open row continues from its revealed
	 * position.
	 */
	private int startOffset;
	private boolean swiping;
	private boolean verticalScroll;
	/**
	 * Set when a down event only closed a menu; onTouchEvent then swallows the rest of that
	 * gesture.
	 */
	private boolean blocking;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A row of the previous adapter must not stay recorded as open.
		openRow = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			verticalScroll = false;
			blocking = false;
			touchRow = rowAt(ev.getX(), ev.getY());
			if (openRow != null) {
				// The menu's left edge is the row's right plus its offset: right 1080, offset -300
				// puts it at 780, so a down at x 900 is on the menu.
				boolean onOpenMenu = touchRow == openRow && ev.getX() >= openRow.getRight() + openRow.offset;
				if (!onOpenMenu) {
					// The tap only closes the open menu.
					closeRow(openRow);
					blocking = true;
					// Intercepting the down keeps the gesture from becoming an item click;
					// onTouchEvent receives the rest with blocking set.
					return true;
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// Taking the events from the row's children lets the drag move the row.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (blocking) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Cleared only at the end of the gesture, so every event until then is consumed.
				blocking = false;
			}
			return true;
		}
		if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// A swipe found here began as an ordinary list touch; the cancel ends the ListView's
			// own handling so it ends in neither a click nor a scroll.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (swiping) {
			if (action == MotionEvent.ACTION_MOVE) {
				int offset = startOffset + Math.round(ev.getX() - downX);
				// Offset is clamped to between -menuWidth and 0: with a 300 px menu, a -450 drag
				// gives -300 and a +50 drag gives 0.
				touchRow.setOffset(Math.max(-touchRow.getMenuWidth(), Math.min(0, offset)));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				swiping = false;
				// More than half revealed opens: with a 300 px menu, -160 opens and -150 closes.
				if (touchRow.offset < -touchRow.getMenuWidth() / 2) {
					openRow(touchRow);
				} else {
					closeRow(touchRow);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		// Once decided, the answer stays for the gesture; a row with no menu (width 0) or no row
		// never swipes.
		if (swiping || verticalScroll || touchRow == null || touchRow.getMenuWidth() == 0) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// Vertical wins a tie, and once set the gesture remains a scroll.
		if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
			verticalScroll = true;
			return false;
		}
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			startOffset = touchRow.offset;
			// The offset is measured from where the swipe was recognised, so the row does not jump
			// by the slop distance.
			downX = ev.getX();
			if (getParent() != null) {
				// Keeps ancestors such as a pull-to-refresh container from taking the rest of this
				// gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}
		return false;
	}

	private SwipeItemLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition counts headers too; subtracting the first visible position gives the
		// child index, and headers are not SwipeItemLayouts, so they give null.
		View row = getChildAt(position - getFirstVisiblePosition());
		return row instanceof SwipeItemLayout ? (SwipeItemLayout) row : null;
	}

	private void openRow(SwipeItemLayout row) {
		if (openRow != null && openRow != row) {
			closeRow(openRow);
		}
		row.setOffset(-row.getMenuWidth());
		openRow = row;
	}

	private void closeRow(SwipeItemLayout row) {
		row.setOffset(0);
		if (openRow == row) {
			openRow = null;
		}
	}

	/** A row: the adapter's view, with the menu laid out to its right and moved in by the swipe offset. */
	private class SwipeItemLayout extends ViewGroup {
		private final View content;
		private LinearLayout menuView;
		private SwipeMenu menu;
		private int viewType;
		/**
		 * Adapter position from the last bind, handed to the menu click listener.
		 */
		int position;
		int offset;

		SwipeItemLayout(Context context, View content) {
			super(context);
			this.content = content;
			addView(content);
		}

		View getContent() {
			return content;
		}

		int getMenuWidth() {
			// Measured width, so 0 when the row has no menu.
			return menuView == null ? 0 : menuView.getMeasuredWidth();
		}

		void bind(int position, int viewType) {
			this.position = position;
			// The menu is rebuilt only when none exists yet or a recycled row now shows another
			// view type.
			if (menuCreator != null && (menu == null || this.viewType != viewType)) {
				buildMenu(viewType);
			}
			// A recycled row may have been open for another item; closing also clears openRow if
			// it was this row.
			closeRow(this);
		}

		void setOffset(int offset) {
			this.offset = offset;
			// Translation moves the drawing without a new layout; the menu, laid out at x = width,
			// slides into view by the same amount.
			content.setTranslationX(offset);
			if (menuView != null) {
				menuView.setTranslationX(offset);
			}
		}

		private void buildMenu(int viewType) {
			if (menuView != null) {
				removeView(menuView);
				menuView = null;
			}
			this.viewType = viewType;
			menu = new SwipeMenu(getContext());
			menu.setViewType(viewType);
			// The creator can read the row's type from menu.getViewType to choose buttons.
			menuCreator.create(menu);
			if (menu.getMenuItems().isEmpty()) {
				// An empty menu leaves menuView null, so getMenuWidth is 0 and the row cannot be
				// swiped.
				return;
			}
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItem(i);
				// A width of 0 or less lets the button wrap its content.
				menuView.addView(createButton(item, i), new LinearLayout.LayoutParams(
						item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		private View createButton(SwipeMenuItem item, final int index) {
			LinearLayout button = new LinearLayout(getContext());
			button.setOrientation(LinearLayout.VERTICAL);
			button.setGravity(Gravity.CENTER);
			if (item.getBackground() != null) {
				button.setBackgroundDrawable(item.getBackground());
			}
			if (item.getIcon() != 0) {
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(item.getIcon());
				button.addView(icon);
			}
			if (!TextUtils.isEmpty(item.getTitle())) {
				TextView title = new TextView(getContext());
				title.setText(item.getTitle());
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				title.setTextColor(item.getTitleColor());
				title.setGravity(Gravity.CENTER);
				button.addView(title);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener returning true keeps the row open; without a listener the row
					// closes.
					if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
						closeRow(SwipeItemLayout.this);
					}
				}
			});
			return button;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// The content's own height setting is kept; with no layout params it wraps its
			// content.
			int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, height));
			int measuredHeight = content.getMeasuredHeight();
			if (menuView != null) {
				// The menu takes its natural width and exactly the content's height.
				menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
			}
			// The row is as wide as the list; the menu lies past its right edge until translated
			// in.
			setMeasuredDimension(width, measuredHeight);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			content.layout(0, 0, width, height);
			if (menuView != null) {
				menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
			}
		}
	}

	/** Wraps each row of the caller's adapter in a SwipeItemLayout. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeItemLayout row = convertView instanceof SwipeItemLayout ? (SwipeItemLayout) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.getContent(), parent);
			// The wrapper is reused only when the inner adapter reused the content it was given;
			// otherwise the new content gets a new wrapper.
			if (row == null || row.getContent() != content) {
				row = new SwipeItemLayout(parent.getContext(), content);
			}
			// Binding after getView lets the menu match the item's view type and closes any
			// left-open state.
			row.bind(position, adapter.getItemViewType(position));
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
