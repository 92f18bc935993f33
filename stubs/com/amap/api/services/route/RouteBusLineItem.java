// Stand-in for the AMap search SDK's RouteBusLineItem (the real SDK is not served by any registry).
// A ride on one line as plain values; the stand-in RouteSearch makes one direct ride from start to end.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

public class RouteBusLineItem {

	private final String busLineName;
	private final BusStationItem departureBusStation;
	private final BusStationItem arrivalBusStation;
	private final float duration;

	RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
			float duration) {
		this.busLineName = busLineName == null ? "" : busLineName;
		this.departureBusStation = departureBusStation;
		this.arrivalBusStation = arrivalBusStation;
		this.duration = duration;
	}

	/** Seconds. */
	public float getDuration() {
		return duration;
	}

	/** Never null. */
	public String getBusLineName() {
		return busLineName;
	}

	public BusStationItem getDepartureBusStation() {
		return departureBusStation;
	}

	public BusStationItem getArrivalBusStation() {
		return arrivalBusStation;
	}
}
