// Stand-in for the AMap search SDK's RouteSearch (the real SDK is not served by any registry).
// No routing service: every search computes one straight-line route between its two points, with the great-circle
// (haversine) distance in metres and a duration from a fixed speed per mode (walk 1.2 m/s, drive 8.33 m/s, bus
// 5.56 m/s). The result is posted to the listener on the main thread with error code 0; a query without both points
// gets (null, 1).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, which asks AMap's online routing service and returns real multi-step
 * routes, this stub never reaches the network and reads nothing from a query but its two points.
 */
public class RouteSearch {

	private static final double EARTH_RADIUS_M = 6371000d;
	private static final double WALK_SPEED_MPS = 1.2d;
	private static final double DRIVE_SPEED_MPS = 8.33d;
	private static final double BUS_SPEED_MPS = 5.56d;
	private static final String ROAD = "直线";
	private static final int CODE_OK = 0;
	private static final int CODE_NO_POINTS = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	/**
	 * The context is ignored here, so a search still runs when it is null.
	 */
	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		FromAndTo fromAndTo = query == null ? null : query.fromAndTo;
		final BusRouteResult result;
		if (hasBothPoints(fromAndTo)) {
			double d = distanceMetres(fromAndTo.from, fromAndTo.to);
			RouteBusLineItem ride = new RouteBusLineItem("直达", new BusStationItem("起点"),
					new BusStationItem("终点"), (float) (d / BUS_SPEED_MPS));
			List<BusStep> steps = new ArrayList<BusStep>();
			steps.add(new BusStep(null, ride));
			List<BusPath> paths = new ArrayList<BusPath>();
			paths.add(new BusPath(steps));
			result = new BusRouteResult(fromAndTo.from, fromAndTo.to, paths);
		} else {
			result = null;
		}
		final int code = result == null ? CODE_NO_POINTS : CODE_OK;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(result, code);
				}
			}
		});
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		FromAndTo fromAndTo = query == null ? null : query.fromAndTo;
		final DriveRouteResult result;
		if (hasBothPoints(fromAndTo)) {
			double d = distanceMetres(fromAndTo.from, fromAndTo.to);
			List<DriveStep> steps = new ArrayList<DriveStep>();
			steps.add(new DriveStep(ROAD, "沿直线行驶" + Math.round(d) + "米", (float) d,
					(float) (d / DRIVE_SPEED_MPS)));
			List<DrivePath> paths = new ArrayList<DrivePath>();
			paths.add(new DrivePath(steps));
			result = new DriveRouteResult(fromAndTo.from, fromAndTo.to, paths);
		} else {
			result = null;
		}
		final int code = result == null ? CODE_NO_POINTS : CODE_OK;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, code);
				}
			}
		});
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		FromAndTo fromAndTo = query == null ? null : query.fromAndTo;
		final WalkRouteResult result;
		if (hasBothPoints(fromAndTo)) {
			double d = distanceMetres(fromAndTo.from, fromAndTo.to);
			List<WalkStep> steps = new ArrayList<WalkStep>();
			steps.add(new WalkStep(ROAD, "沿直线步行" + Math.round(d) + "米", (float) d,
					(float) (d / WALK_SPEED_MPS)));
			List<WalkPath> paths = new ArrayList<WalkPath>();
			paths.add(new WalkPath(steps));
			result = new WalkRouteResult(fromAndTo.from, fromAndTo.to, paths);
		} else {
			result = null;
		}
		final int code = result == null ? CODE_NO_POINTS : CODE_OK;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(result, code);
				}
			}
		});
	}

	private static boolean hasBothPoints(FromAndTo fromAndTo) {
		return fromAndTo != null && fromAndTo.from != null && fromAndTo.to != null;
	}

	/** Great-circle distance in metres (haversine, mean earth radius). */
	private static double distanceMetres(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h)));
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);
	}

	public static class FromAndTo {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/**
	 * Mode, city and night flag are stored but never read in this stub, while the AMap service
	 * uses them to choose and filter bus plans.
	 */
	public static class BusRouteQuery {
		private final FromAndTo fromAndTo;
		private final int mode;
		private final String city;
		private final int nightFlag;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.city = city;
			this.nightFlag = nightFlag;
		}
	}

	/**
	 * Mode, pass-by points, avoid areas and avoid road are kept but never read here, while the
	 * AMap service routes through and around them.
	 */
	public static class DriveRouteQuery {
		private final FromAndTo fromAndTo;
		private final int mode;
		private final List<LatLonPoint> passedBy;
		private final List<List<LatLonPoint>> avoidPolygons;
		private final String avoidRoad;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.passedBy = passedBy;
			this.avoidPolygons = avoidPolygons;
			this.avoidRoad = avoidRoad;
		}
	}

	public static class WalkRouteQuery {
		private final FromAndTo fromAndTo;
		private final int mode;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}
}
