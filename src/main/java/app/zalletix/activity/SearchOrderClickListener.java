package app.zalletix.activity;

import android.view.View;

/**
 * Search: an order button picks its order and searches again; the price order turns between rising and falling when
 * it is tapped again. Taps wait until the last search has answered.
 */
class SearchOrderClickListener implements View.OnClickListener {
	private final SearchActivity owner;

	SearchOrderClickListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.enabled) {
			return;
		}
		// An id not found in orderButtonIds falls back to order 0.
		int index = 0;
		for (int i = 0; i < owner.orderButtonIds.length; i++) {
			if (owner.orderButtonIds[i] == v.getId()) {
				index = i;
			}
			owner.findViewById(owner.orderButtonIds[i]).setSelected(owner.orderButtonIds[i] == v.getId());
		}
		// Only a second tap on the price order (index 3) turns its direction. A first tap keeps
		// the last direction.
		if (index == 3 && owner.orderType == owner.orderTypes[3]) {
			owner.subOrderType = owner.subOrderType == 0 ? 1 : 0;
			owner.iconView.setSelected(owner.subOrderType == 1);
		}
		owner.orderType = owner.orderTypes[index];
		// Taps stay off until SearchResultCallback gets an answer, whether it succeeds or fails.
		owner.enabled = false;
		owner.refresh(true);
	}
}
