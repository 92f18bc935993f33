// Stand-in for the AMap location SDK's listener interface (the real SDK is not served by any registry).
// Same shape: an android.location.LocationListener that also takes an AMapLocation fix; the stand-in
// LocationManagerProxy calls it with the fix set by a caller or a test.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
