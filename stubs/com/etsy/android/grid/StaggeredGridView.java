// Stand-in for the outside library com.etsy:AndroidStaggeredGrid (not served by a registry): a single-column ListView,
// without the library's column attributes. Headers and adapters work as on a ListView.
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * This is a ListView, unlike the library's view, which extends AbsListView without being a
 * ListView.
 */
public class StaggeredGridView extends ListView {

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
