// Stand-in for the AMap map SDK's LocationSource (the real SDK is not served by any registry).
// Same contract: the stand-in AMap activates the source when "my location" is enabled and deactivates it when disabled;
// the source hands fixes to the listener it was given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
