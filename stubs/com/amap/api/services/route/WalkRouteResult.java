// Stand-in for the AMap search SDK's WalkRouteResult (the real SDK is not served by any registry).
// The start and end of a search and the routes found; the stand-in RouteSearch puts in one straight-line route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult {

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<WalkPath> paths;

	WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		this.paths = paths == null ? new ArrayList<WalkPath>() : paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}
}
