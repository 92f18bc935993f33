// Stand-in for the AMap search SDK's PoiItemDetail (the real SDK is not served by any registry).
// An empty type: no place search runs, so no detail is ever made.
package com.amap.api.services.poisearch;

public class PoiItemDetail {

	private PoiItemDetail() {
	}
}
