// Stand-in for the AMap search SDK's BusStep (the real SDK is not served by any registry).
// One part of a bus route: a walk, a ride, or both; the stand-in RouteSearch makes a single ride with no walk.
package com.amap.api.services.route;

public class BusStep {

	private final RouteBusWalkItem walk;
	private final RouteBusLineItem busLine;

	BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
		this.walk = walk;
		this.busLine = busLine;
	}

	/** The walk before the ride, or null when there is none. */
	public RouteBusWalkItem getWalk() {
		return walk;
	}

	/** The ride, or null when this part is a walk only. */
	public RouteBusLineItem getBusLine() {
		return busLine;
	}
}
