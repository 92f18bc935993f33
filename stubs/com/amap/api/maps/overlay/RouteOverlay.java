// Stand-in for the shared part of the AMap route overlays (the real SDK is not served by any registry).
// No line is drawn: addToMap puts a start and an end marker on the stand-in map at the route's two points,
// removeFromMap takes off the markers this overlay added, and zoomToSpan moves the camera to the midpoint with a zoom
// that fits both points.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay {

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 19f;

	private final AMap map;
	private final LatLonPoint start;
	private final LatLonPoint end;
	private final List<Marker> added = new ArrayList<Marker>();

	RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		if (map == null) {
			return;
		}
		if (start != null) {
			added.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
		}
		if (end != null) {
			added.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
		}
	}

	public void removeFromMap() {
		for (Marker marker : added) {
			marker.remove();
		}
		added.clear();
	}

	public void zoomToSpan() {
		if (map == null || start == null || end == null) {
			return;
		}
		double midLat = (start.getLatitude() + end.getLatitude()) / 2;
		double midLng = (start.getLongitude() + end.getLongitude()) / 2;
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(midLat, midLng)));
		double span = Math.max(Math.abs(start.getLatitude() - end.getLatitude()),
				Math.abs(start.getLongitude() - end.getLongitude()));
		if (span > 0) {
			// At zoom z one screen width covers about 360 / 2^z degrees; keep a margin of one level.
			float zoom = (float) (Math.log(360d / span) / Math.log(2) - 1);
			map.moveCamera(CameraUpdateFactory.zoomTo(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom))));
		}
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
