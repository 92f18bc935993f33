// Stand-in for the AMap search SDK's RouteBusWalkItem (the real SDK is not served by any registry).
// A walk inside a bus route as plain values (the stand-in straight-line bus route has none, so it is never made).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RouteBusWalkItem {

	private final float distance;
	private final long duration;
	private final List<WalkStep> steps;

	RouteBusWalkItem(float distance, long duration, List<WalkStep> steps) {
		this.distance = distance;
		this.duration = duration;
		this.steps = steps == null ? new ArrayList<WalkStep>() : steps;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}

	/** Seconds. */
	public long getDuration() {
		return duration;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
