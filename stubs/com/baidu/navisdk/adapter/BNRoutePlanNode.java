// Stand-in for Baidu navigation's route node: a point in a coordinate system.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	public enum CoordinateType {
		BD09LL
	}

	private final double longitude;
	private final double latitude;

	/**
	 * Name, description and coordinate type are dropped here; only the point is kept.
	 */
	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
