// Stand-in for the AMap search SDK's WalkStep (the real SDK is not served by any registry).
// One leg of a route as plain values; the stand-in RouteSearch makes one straight-line leg per route.
package com.amap.api.services.route;

public class WalkStep {

	private final String road;
	private final String instruction;
	private final float distance;
	private final float duration;

	WalkStep(String road, String instruction, float distance, float duration) {
		this.road = road == null ? "" : road;
		this.instruction = instruction == null ? "" : instruction;
		this.distance = distance;
		this.duration = duration;
	}

	/** Never null ("" when the leg has no road name). */
	public String getRoad() {
		return road;
	}

	public String getInstruction() {
		return instruction;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}

	/** Seconds. */
	public float getDuration() {
		return duration;
	}
}
