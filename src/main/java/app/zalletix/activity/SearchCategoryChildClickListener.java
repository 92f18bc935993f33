/*
 * Passes a tapped sub-category's group and child positions to SearchActivity.selectCategory.
 */
package app.zalletix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Search in a shop: a sub-category picked in the drawer. */
class SearchCategoryChildClickListener implements ExpandableListView.OnChildClickListener {
	private final SearchActivity owner;

	SearchCategoryChildClickListener(SearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		owner.selectCategory(groupPosition, childPosition);
		// Returning true marks the click as handled, so the list does no default handling for the
		// child.
		return true;
	}
}
