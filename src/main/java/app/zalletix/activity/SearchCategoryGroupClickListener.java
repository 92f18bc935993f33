package app.zalletix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Search in a shop: a category picked in the drawer; one with sub-categories still opens. */
class SearchCategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final SearchActivity owner;

	SearchCategoryGroupClickListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// -1 picks the whole category, not a sub-category.
		owner.selectCategory(groupPosition, -1);
		// False lets the list still open or close the group.
		return false;
	}
}
