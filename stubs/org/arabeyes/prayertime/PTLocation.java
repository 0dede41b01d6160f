// Stand-in for the ITL prayer-times library, handing the work to Adhan.
package org.arabeyes.prayertime;

public class PTLocation {
	final double lat, lng, hours;

	public PTLocation(double lat, double lng, double gmt, int dst, int seaLevel, int pressure, int temperature) {
		this.lat = lat;
		this.lng = lng;
		hours = gmt + dst;
	}
}
