// Stand-in for the outside library's sticky scroll view (not served by a registry):
// a plain ScrollView, without sticky headers.
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
