// Stand-in for the AMap search SDK's PoiResult (the real SDK is not served by any registry).
// An empty type: no place search runs, so no result is ever made.
package com.amap.api.services.poisearch;

public class PoiResult {

	private PoiResult() {
	}
}
