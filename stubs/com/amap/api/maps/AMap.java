// Stand-in for the AMap map SDK's AMap (the real SDK is not served by any registry).
// It draws nothing. It keeps the map's state: the markers added (until removed or cleared), the camera that moveCamera
// changes, the my-location settings, and the location source, which it activates and deactivates as the real map does
// when "my location" is switched on or off; the last fix the source hands over is kept as my location.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
	private MyLocationStyle myLocationStyle;
	private float myLocationRotateAngle;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;

	private final LocationSource.OnLocationChangedListener myLocationListener =
			new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					// The fix is only kept here; the SDK's map also draws it as the my-location
					// marker.
					if (myLocationEnabled && location != null) {
						myLocation = location;
					}
				}
			};

	AMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		if (options == null) {
			return null;
		}
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	/** Stand-in hook (the app does not call it): the markers now on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(new ArrayList<Marker>(markers));
	}

	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		if (update == null) {
			return;
		}
		LatLng target = update.target != null ? update.target : camera.target;
		float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
		camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** On: activates the location source (at once, on the caller's thread). Off: deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(myLocationListener);
		} else {
			locationSource.deactivate();
		}
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
