// Stand-in for the AMap map SDK's MapView (the real SDK is not served by any registry).
// An empty grey area instead of map tiles; it owns one stand-in AMap, which keeps markers and camera but renders
// nothing. The lifecycle calls have nothing to start or stop.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private AMap map;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (getBackground() == null) {
			setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
		}
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap();
		}
		return map;
	}

	/**
	 * Empty here; the SDK's MapView needs these calls to run its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
