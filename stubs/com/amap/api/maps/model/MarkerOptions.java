// Stand-in for the AMap map SDK's MarkerOptions (the real SDK is not served by any registry).
// Collects what a marker is made of; the stand-in AMap.addMarker copies it into a Marker.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {

	LatLng position;
	String title;
	String snippet;
	ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	float anchorU = 0.5f;
	float anchorV = 1f;
	int period = 20;
	boolean perspective;
	boolean draggable;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : new ArrayList<BitmapDescriptor>(icons);
		return this;
	}

	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
