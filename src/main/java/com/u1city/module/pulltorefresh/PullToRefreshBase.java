/*
 * The header and footer start at height 0 and are shown by changing their layout height. The touch
 * code does this while dragging, and the refresh and reset code does it after release. A small
 * state machine, RESET, PULLING, RELEASE_TO_REFRESH and REFRESHING, is shared by
 * onInterceptTouchEvent, onTouchEvent, onPull, startRefreshing and reset. fromStart says whether
 * the header or the footer is the one in play. Subclasses supply the inner view and say when it
 * sits at its start or end. Only one of the two listener kinds is set at a time.
 */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout: header loading layout, the refreshable view, footer loading layout. When the refreshable view is at
 * its top (bottom) and the mode allows that end, dragging down (up) pulls the header (footer) out; released past its full
 * height the view goes to the refreshing state and the listener is called. onRefreshComplete() closes it again.
 * Children declared inside it in a layout go into the refreshable view (for the scroll views).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Mode decides which ends may be pulled. The default is PULL_FROM_START, and setMode(null)
	 * falls back to it.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The pull distance is half the finger's travel: 240 px of drag opens the layout 120 px.
	 */
	private static final float FRICTION = 2.0f;
	/**
	 * LoadingLayout reuses these same values to remember which label it is showing.
	 */
	private static final int RESET = 0;
	private static final int PULLING = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	/**
	 * This is the smallest vertical move, in pixels, that checkStartDrag counts as a drag.
	 */
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private int state = RESET;
	/**
	 * This picks the header (true) or the footer (false) for onPull and startRefreshing.
	 */
	private boolean fromStart = true;
	private boolean beingDragged;
	private float downX;
	private float downY;
	/**
	 * It is the y where the drag was recognised, not the down y, so the slop is left out of the
	 * pull distance.
	 */
	private float initialY;
	private OnRefreshListener onRefreshListener;
	private OnRefreshListener2 onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		// This runs inside the superclass constructor, before a subclass's field initialisers, so
		// an implementation can rely only on its arguments.
		refreshableView = createRefreshableView(context, attrs);
		// The attributes were meant for this view: the inner one must not share its id or start hidden.
		refreshableView.setId(View.NO_ID);
		refreshableView.setVisibility(View.VISIBLE);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// super.addView skips the override below, which would push these into the refreshable
		// view. Height 0 hides the header and footer, and weight 1 lets the wrapper fill the rest.
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	/** Children inflated inside this view belong to the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// AdapterViews are left out because they get rows from their adapter and refuse addView.
		if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("The refreshable view cannot hold children");
		}
	}

	public void setMode(Mode mode) {
		this.mode = mode == null ? Mode.PULL_FROM_START : mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		// Setting one listener kind clears the other, so startRefreshing calls at most one.
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public boolean isRefreshing() {
		return state == REFRESHING;
	}

	/** Shows the header in the refreshing state and calls the listener, as a pull would. */
	public void setRefreshing() {
		if (state != REFRESHING && mode != Mode.DISABLED) {
			// Under PULL_FROM_END this refreshes from the footer.
			fromStart = mode.allowsStart();
			startRefreshing(true);
		}
	}

	/** Shows the refreshing state without calling the listener (the caller loads by itself). */
	void showRefreshing() {
		if (state != REFRESHING) {
			// This always uses the header, whatever the mode.
			fromStart = true;
			startRefreshing(false);
		}
	}

	public void onRefreshComplete() {
		// Until this is called after loading, the state stays REFRESHING and isPullEnabled blocks
		// every new pull.
		if (state == REFRESHING) {
			reset();
		}
	}

	/**
	 * The proxy changes the header, the footer or both, as the two flags say. With both false its
	 * setters do nothing.
	 */
	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setLastUpdatedLabel(label);
				}
				if (includeEnd) {
					footerLayout.setLastUpdatedLabel(label);
				}
			}

			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setPullLabel(label);
				}
				if (includeEnd) {
					footerLayout.setPullLabel(label);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setRefreshingLabel(label);
				}
				if (includeEnd) {
					footerLayout.setRefreshingLabel(label);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) {
					headerLayout.setReleaseLabel(label);
				}
				if (includeEnd) {
					footerLayout.setReleaseLabel(label);
				}
			}
		};
	}

	private boolean isPullEnabled() {
		// Without a listener no pull ever starts.
		return mode != Mode.DISABLED && state != REFRESHING && (onRefreshListener != null || onRefreshListener2 != null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once beingDragged turns true, this view takes over the gesture: the child gets a cancel
		// and later moves go to onTouchEvent.
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			beingDragged = false;
			downX = ev.getX();
			downY = ev.getY();
		} else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
			checkStartDrag(ev);
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached only when no child took the touch (e.g. an empty list area).
				beingDragged = false;
				downX = ev.getX();
				downY = ev.getY();
				// Claiming the down event is what lets the later moves of this gesture reach this
				// method. It happens only when a pull could actually start.
				return isPullEnabled() && (isReadyForPullStart() || isReadyForPullEnd());
			case MotionEvent.ACTION_MOVE:
				if (!beingDragged) {
					checkStartDrag(ev);
				}
				if (beingDragged) {
					onPull(ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// Released past the full height, the layout refreshes; short of it, it
					// collapses.
					if (state == RELEASE_TO_REFRESH) {
						startRefreshing(true);
					} else {
						reset();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void checkStartDrag(MotionEvent ev) {
		if (!isPullEnabled()) {
			return;
		}
		float dy = ev.getY() - downY;
		float dx = ev.getX() - downX;
		// The move must exceed the slop and be more vertical than horizontal. For example, dx 30
		// and dy 20 is left to the child as a sideways swipe.
		if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return;
		}
		// Dragging down opens the header only when the view is at its start, and dragging up opens
		// the footer only at its end.
		if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
			fromStart = true;
		} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
			fromStart = false;
		} else {
			return;
		}
		beingDragged = true;
		initialY = ev.getY();
		state = PULLING;
	}

	private void onPull(float y) {
		// For example, with initialY 100 and y 260, (260-100)/2 = 80 px. Moving back past the
		// start point gives 0, not a negative height.
		int distance = Math.round((fromStart ? y - initialY : initialY - y) / FRICTION);
		if (distance < 0) {
			distance = 0;
		}
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		setShownHeight(layout, distance);
		// The threshold is the layout's full content height, 60 dp; at density 2 that is 120 px,
		// so 80 px stays PULLING.
		if (distance >= layout.getContentSize()) {
			// Labels change only when the state flips, not on every move.
			if (state != RELEASE_TO_REFRESH) {
				state = RELEASE_TO_REFRESH;
				layout.showRelease();
			}
		} else if (state != PULLING) {
			state = PULLING;
			layout.showPull();
		}
	}

	private void startRefreshing(boolean notify) {
		state = REFRESHING;
		LoadingLayout layout = fromStart ? headerLayout : footerLayout;
		// The other end is closed first, so only one layout is ever open while refreshing.
		setShownHeight(fromStart ? footerLayout : headerLayout, 0);
		setShownHeight(layout, layout.getContentSize());
		layout.showRefreshing();
		// showRefreshing stops here, so no listener is called.
		if (!notify) {
			return;
		}
		// The state is REFRESHING before the listener runs, so isRefreshing() is true inside it.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		} else {
			// With no listener at all, the view resets at once instead of staying stuck in
			// REFRESHING.
			reset();
		}
	}

	/**
	 * Both ends are collapsed and their labels set back to the pull text, whichever end was open.
	 */
	private void reset() {
		state = RESET;
		beingDragged = false;
		setShownHeight(headerLayout, 0);
		setShownHeight(footerLayout, 0);
		headerLayout.showPull();
		footerLayout.showPull();
	}

	private static void setShownHeight(View layout, int height) {
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		// The height is set only when it changes, so move events at a fixed height cost no new
		// layout pass.
		if (lp.height != height) {
			lp.height = height;
			layout.setLayoutParams(lp);
		}
	}

	/** Header or footer: progress + label (+ last-updated line), shown through a window of changing height. */
	static class LoadingLayout extends FrameLayout implements ILoadingLayout {
		private final ProgressBar progress;
		private final TextView label;
		private final TextView subLabel;
		private final int contentSize;
		private CharSequence pullLabel;
		private CharSequence releaseLabel;
		private CharSequence refreshingLabel;
		/**
		 * This records which label is on screen, so the label setters can update the visible text
		 * at once.
		 */
		private int shown;

		LoadingLayout(Context context, boolean start) {
			super(context);
			float density = getResources().getDisplayMetrics().density;
			// The content is always this tall, for example 180 px at density 3. The outer height
			// set by setShownHeight shows only a part of it.
			contentSize = Math.round(60 * density);
			pullLabel = start ? "下拉刷新" : "上拉加载更多";
			releaseLabel = start ? "松开刷新" : "松开加载更多";
			refreshingLabel = start ? "正在刷新..." : "正在加载...";

			LinearLayout content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(GONE);
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			progressParams.rightMargin = Math.round(8 * density);
			content.addView(progress, progressParams);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			label = new TextView(context);
			label.setTextSize(14);
			label.setTextColor(0xFF666666);
			subLabel = new TextView(context);
			subLabel.setTextSize(12);
			subLabel.setTextColor(0xFF999999);
			subLabel.setVisibility(GONE);
			texts.addView(label);
			texts.addView(subLabel);
			content.addView(texts);
			// The header's content is pinned to the bottom and the footer's to the top, so the
			// edge next to the list shows first as the window grows.
			addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentSize,
					start ? Gravity.BOTTOM : Gravity.TOP));
			showPull();
		}

		int getContentSize() {
			return contentSize;
		}

		void showPull() {
			shown = PULLING;
			progress.setVisibility(GONE);
			label.setText(pullLabel);
		}

		void showRelease() {
			shown = RELEASE_TO_REFRESH;
			progress.setVisibility(GONE);
			label.setText(releaseLabel);
		}

		void showRefreshing() {
			shown = REFRESHING;
			progress.setVisibility(VISIBLE);
			label.setText(refreshingLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence text) {
			subLabel.setText(text);
			// A null or empty text hides the second line, so the label stays centred on its own.
			subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}

		@Override
		public void setPullLabel(CharSequence text) {
			pullLabel = text;
			if (shown == PULLING) {
				label.setText(text);
			}
		}

		@Override
		public void setRefreshingLabel(CharSequence text) {
			refreshingLabel = text;
			if (shown == REFRESHING) {
				label.setText(text);
			}
		}

		@Override
		public void setReleaseLabel(CharSequence text) {
			releaseLabel = text;
			if (shown == RELEASE_TO_REFRESH) {
				label.setText(text);
			}
		}
	}
}
