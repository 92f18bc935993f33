package app.zalletix.activity;

import android.view.View;

/** Search: editing the keyword shows the history and the cancel button (in a shop, in place of back and categories). */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
	private final SearchActivity owner;

	SearchFocusChangeListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus acts here. Losing it leaves the history and the buttons as they are.
		if (!hasFocus) {
			return;
		}
		owner.showHistory();
		owner.cancelButton.setVisibility(View.VISIBLE);
		// A positive businessId means searching in a shop, the only case with back and category
		// buttons to hide.
		if (owner.businessId > 0) {
			owner.backButton.setVisibility(View.GONE);
			owner.categoryButton.setVisibility(View.GONE);
		}
	}
}
