// Stand-in for the ITL prayer-times library, handing the work to Adhan.
package org.arabeyes.prayertime;

public class PrayerTime {
	public int hour, minute, second;
}
