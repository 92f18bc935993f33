/*
 * Runs a search when the keyboard's search action or an Enter key event arrives. The trimmed
 * keyword is added to the shared search history, the history list redraws, the input loses focus,
 * and the owner refreshes its results.
 */
package app.zalletix.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.laidianyi.common.SearchHistoryManager;

/** Search: the keyboard's search key keeps the keyword in the history and searches. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final SearchActivity owner;

	SearchEditorActionListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any other action returns false, so the editor keeps its default behaviour. event can be
		// null for actions that come from the keyboard rather than a key press.
		if (actionId != EditorInfo.IME_ACTION_SEARCH
				&& (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			return false;
		}
		SearchHistoryManager.getInstance(owner).addHistory(owner.searchInput.getText().toString().trim());
		owner.historyAdapter.notifyDataSetChanged();
		owner.searchInput.clearFocus();
		owner.refresh(true);
		return true;
	}
}
