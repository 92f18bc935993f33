// Stand-in for the AMap search SDK's WalkPath (the real SDK is not served by any registry).
// One route as its list of steps; the stand-in RouteSearch makes it from the straight line between the two points.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {

	private final List<WalkStep> steps;

	WalkPath(List<WalkStep> steps) {
		this.steps = steps == null ? new ArrayList<WalkStep>() : steps;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
