package app.zalletix.activity;

import android.view.View;

/** Search: a tapped history keyword is searched again. */
class SearchHistoryClickListener implements View.OnClickListener {
	private final SearchActivity owner;

	SearchHistoryClickListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Each history view's tag holds its keyword as a String. Here it is not added to the
		// history again.
		owner.searchInput.setText((String) v.getTag());
		owner.refresh(true);
	}
}
