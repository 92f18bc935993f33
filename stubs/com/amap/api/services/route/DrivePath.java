// Stand-in for the AMap search SDK's DrivePath (the real SDK is not served by any registry).
// One route as its list of steps; the stand-in RouteSearch makes it from the straight line between the two points.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {

	private final List<DriveStep> steps;

	DrivePath(List<DriveStep> steps) {
		this.steps = steps == null ? new ArrayList<DriveStep>() : steps;
	}

	public List<DriveStep> getSteps() {
		return steps;
	}
}
