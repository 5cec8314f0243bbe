// Stand-in for Baidu location's BDLocation: a fix. There is no location device here, so a fix
// never knows its city.
package com.baidu.location;

public class BDLocation {

	public BDLocation() {
	}

	/** Always null: no city was found. */
	public String getCity() {
		return null;
	}
}
