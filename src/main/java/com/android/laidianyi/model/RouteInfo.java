package com.android.laidianyi.model;

import java.io.Serializable;

/** A route found between two points: its path text, distance (metres) and duration (seconds). */
public class RouteInfo implements Serializable {
	private String path;
	/**
	 * Units are metres and seconds; for example 1500 shows as 1.5 km and 90 as 1.5 minutes.
	 */
	private float distance;
	private float duration;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}
}
