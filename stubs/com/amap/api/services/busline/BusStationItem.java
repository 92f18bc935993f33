// Stand-in for the AMap search SDK's BusStationItem (the real SDK is not served by any registry).
// A named stop; the stand-in route search makes the start and end stops of its straight-line bus route.
package com.amap.api.services.busline;

public class BusStationItem {

	private final String busStationName;

	public BusStationItem(String busStationName) {
		this.busStationName = busStationName == null ? "" : busStationName;
	}

	public String getBusStationName() {
		return busStationName;
	}
}
