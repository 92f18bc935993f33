// Stand-in for the AMap search SDK's PoiSearch (the real SDK is not served by any registry).
// Only the listener interface the app implements; the app starts no place search, so there is no search here.
package com.amap.api.services.poisearch;

public class PoiSearch {

	private PoiSearch() {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int errorCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode);
	}
}
