// Stand-in for the AMap map SDK's Marker (the real SDK is not served by any registry).
// A marker in the stand-in map's marker list: it keeps its position, title, snippet, icons and info-window flag, and
// remove() takes it off that list. Nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Marker {

	private final List<Marker> mapMarkers;
	private LatLng position;
	private final String title;
	private final String snippet;
	private final ArrayList<BitmapDescriptor> icons;
	private boolean infoWindowShown;

	/** Made by the stand-in AMap.addMarker, which passes its own marker list. */
	public Marker(MarkerOptions options, List<Marker> mapMarkers) {
		this.mapMarkers = mapMarkers;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.icons = new ArrayList<BitmapDescriptor>(options.icons);
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		infoWindowShown = false;
		if (mapMarkers != null) {
			mapMarkers.remove(this);
		}
	}
}
