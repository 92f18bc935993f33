package app.zalletix.activity;

import com.u1city.module.swipelist.SwipeListView;
import com.u1city.module.swipelist.SwipeMenu;

/** The swiped row's "关注" button: makes that shop a favourite; the row then closes. */
class SwipeMenuItemClickListener implements SwipeListView.OnMenuItemClickListener {
	private final MoreShopActivity owner;

	SwipeMenuItemClickListener(MoreShopActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// position is the swiped row's index in the list, which favorShop takes as is.
		owner.favorShop(position);
		return false;
	}
}
