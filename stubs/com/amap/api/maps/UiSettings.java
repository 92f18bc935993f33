// Stand-in for the AMap map SDK's UiSettings (the real SDK is not served by any registry).
// The stand-in map draws no controls; the setting is only stored.
package com.amap.api.maps;

public class UiSettings {

	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
