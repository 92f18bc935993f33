/*
 * Holds one step of a planned route: a text description and an int route type, each set and read
 * through plain accessors.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

//规划路线步骤Model
public class StepInfo implements Serializable {
	private String routeDes;
	private int routeType;
	public String getRouteDes() {
		return routeDes;
	}

	public int getRouteType() {
		return routeType;
	}

	public void setRouteDes(String routeDes) {
		this.routeDes = routeDes;
	}

	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

}
