// Stand-in for the ITL prayer-times library, handing the work to Adhan.
package org.arabeyes.prayertime;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Prayer {

	// Fajr, sunrise, dhuhr, asr, maghrib and isha of the date's day, in the location's clock.
	public PrayerTime[] getPrayerTimes(PTLocation loc, Method conf, Date date) {
		PrayerTimes t = times(loc, conf, date, 0);
		return new PrayerTime[] { local(loc, t.fajr), local(loc, t.sunrise), local(loc, t.dhuhr), local(loc, t.asr),
				local(loc, t.maghrib), local(loc, t.isha) };
	}

	public PrayerTime getNextDayFajr(PTLocation loc, Method conf, Date date) {
		return local(loc, times(loc, conf, date, 1).fajr);
	}

	static PrayerTimes times(PTLocation loc, Method conf, Date date, int days) {
		Calendar c = clock(loc, date);
		c.add(Calendar.DATE, days);
		return new PrayerTimes(new Coordinates(loc.lat, loc.lng),
				new DateComponents(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)), conf.params);
	}

	static Calendar clock(PTLocation loc, Date date) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(date.getTime() + Math.round(loc.hours * 3600000));
		return c;
	}

	static PrayerTime local(PTLocation loc, Date date) {
		Calendar c = clock(loc, date);
		PrayerTime pt = new PrayerTime();
		pt.hour = c.get(Calendar.HOUR_OF_DAY);
		pt.minute = c.get(Calendar.MINUTE);
		pt.second = c.get(Calendar.SECOND);
		return pt;
	}
}
