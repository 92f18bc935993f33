// Stand-in for the AMap location SDK's provider names (the real SDK is not served by any registry).
// Only the network provider name the app asks for; the stand-in LocationManagerProxy puts it on the fixes it delivers.
package com.amap.api.location;

public class LocationProviderProxy {

	public static final String AMapNetwork = "lbs";

	private LocationProviderProxy() {
	}
}
