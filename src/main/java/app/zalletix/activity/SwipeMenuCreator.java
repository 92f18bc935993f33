/*
 * Gives the swipe list of MoreShopActivity its one-button menu: create fills the menu the list
 * passes in, using the activity as the context for the item and for the size conversion.
 */
package app.zalletix.activity;

import android.graphics.drawable.ColorDrawable;

import com.u1city.module.swipelist.SwipeListView;
import com.u1city.module.swipelist.SwipeMenu;
import com.u1city.module.swipelist.SwipeMenuItem;
import com.u1city.module.util.DimensUtil;

/** The menu a shop row shows when swiped: one button that makes it a favourite. */
class SwipeMenuCreator implements SwipeListView.MenuCreator {
	private final MoreShopActivity owner;

	SwipeMenuCreator(MoreShopActivity owner) {
		this.owner = owner;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem favour = new SwipeMenuItem(owner);
		favour.setTitle("关注");
		favour.setTitleSize(16);
		favour.setTitleColor(0xFFFFFFFF);
		favour.setBackground(new ColorDrawable(0xFFFF5000));
		// 80 dp is turned into pixels for the activity's screen, so the button keeps the same
		// physical width on any density.
		favour.setWidth(DimensUtil.dpToPx(owner, 80));
		menu.addMenuItem(favour);
	}
}
