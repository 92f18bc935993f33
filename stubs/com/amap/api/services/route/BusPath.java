// Stand-in for the AMap search SDK's BusPath (the real SDK is not served by any registry).
// One route as its list of steps; the stand-in RouteSearch makes it from the straight line between the two points.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {

	private final List<BusStep> steps;

	BusPath(List<BusStep> steps) {
		this.steps = steps == null ? new ArrayList<BusStep>() : steps;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
