// Stand-in for the AMap map SDK's MapsInitializer (the real SDK is not served by any registry).
// Only the offline-map directory setting, which the app writes; the stand-in map keeps no tiles, so nothing reads it.
package com.amap.api.maps;

public class MapsInitializer {

	public static String sdcardDir;

	private MapsInitializer() {
	}
}
