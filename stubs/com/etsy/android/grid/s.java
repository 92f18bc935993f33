// Stand-in for the outside library's obfuscated sticky scroll view (com.etsy.android.grid.s, not served by a registry):
// a plain ScrollView, without sticky headers.
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class s extends ScrollView {

	public s(Context context) {
		super(context);
	}

	public s(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
