// Stand-in for support-v4's DrawerLayout, which support-v4 r7 does not have yet.
// A FrameLayout whose children with a left or right layout_gravity are drawers: hidden (GONE) after inflation, shown
// on top by openDrawer(gravity) and hidden by closeDrawer(view). There is no sliding: a drawer appears and goes at
// once. A touch outside an open drawer closes it, as a tap on the real layout's shade does.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (drawerSide(child) != 0) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/** Shows the drawer on the given side (Gravity.LEFT, RIGHT, START or END) above the content. */
	public void openDrawer(int gravity) {
		// A gravity with no drawer is ignored in this stub; the support library's DrawerLayout
		// throws IllegalArgumentException.
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (drawerSide(child) == side) {
				child.setVisibility(View.VISIBLE);
				child.bringToFront();
				return;
			}
		}
	}

	public void closeDrawer(View drawerView) {
		if (drawerView != null) {
			// Hides any view given at once, where the support library animates and throws for a
			// view that is no drawer.
			drawerView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && openDrawerAt(ev.getX(), ev.getY()) == null
				&& hasOpenDrawer()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!hasOpenDrawer()) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && openDrawerAt(ev.getX(), ev.getY()) == null) {
			closeAllDrawers();
		}
		return true;
	}

	/** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content. */
	private int drawerSide(View child) {
		if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return 0;
		}
		int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
			return 0;
		}
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
	}

	private boolean hasOpenDrawer() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (drawerSide(child) != 0 && child.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	private View openDrawerAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (drawerSide(child) != 0 && child.getVisibility() == View.VISIBLE && x >= child.getLeft()
					&& x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	private void closeAllDrawers() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (drawerSide(child) != 0) {
				child.setVisibility(View.GONE);
			}
		}
	}
}
